package common.moreapp.model;

/** Replaces the sponsor-ads library's item: a sponsor app's name and link. */
public class SponsorAdItem {

    private String name;
    private String link;

    public SponsorAdItem(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
