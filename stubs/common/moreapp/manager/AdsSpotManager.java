package common.moreapp.manager;

import android.content.Context;

import common.moreapp.model.SponsorAdItem;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** Replaces the sponsor-apps library's client: fetches the apps as JSON from the address in moreapp.url. */
public class AdsSpotManager {

    public static ArrayList<SponsorAdItem> getSponsorAdsList(Context context) throws Exception {
        ArrayList<SponsorAdItem> list = new ArrayList<SponsorAdItem>();
        try (InputStream in = new URL(System.getProperty("moreapp.url")).openStream()) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                list.add(new SponsorAdItem(array.getJSONObject(i).getString("name"), array.getJSONObject(i).getString("link")));
            }
        }
        return list;
    }
}
