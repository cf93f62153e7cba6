package com.ralbetec.jalnoren.android.ad.mvp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.bean.AdConfigBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPlaceConfigBean;
import com.ralbetec.jalnoren.android.ad.util.AdLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Stand-in for the ad server (ad services are not rebuilt), in the process: the place configuration request
 * ("ad/GetPlace") answers the places asked for from the plain data file that the system property
 * {@value #DATA_PROPERTY} names (stubs/adserver/ad_places.json: the client's IP and every place with its
 * fills); the view, click and analytics reports ("Ad/Stat", "Ad/StatView") are kept in the order they came.
 * Without the property no ad server is reachable and each request fails.
 */
public class AdModel {
    public static final String DATA_PROPERTY = "jalnoren.ad.places";
    /** The reports the ad server has had, in order: the path and the fields of each. */
    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());

    public Observable<Object> getAdConfigs(String placeIds) {
        return Observable.fromCallable(() -> {
            JsonObject data = JsonParser.parseString(read()).getAsJsonObject();
            List<String> asked = Arrays.asList(placeIds.split(","));
            JsonArray places = new JsonArray();
            for (JsonElement place : data.getAsJsonArray("adPlaceData")) {
                if (asked.contains(place.getAsJsonObject().get("placeID").getAsString())) {
                    places.add(place);
                }
            }
            data.add("adPlaceData", places);
            JsonObject answer = new JsonObject();
            answer.addProperty("resultCode", "0");
            answer.add("data", data);
            return new Gson().fromJson(answer, new TypeToken<AdConfigBean<AdPlaceConfigBean>>() {
            }.getType());
        });
    }

    public Observable<Object> postStat(String path, Map<String, String> fields) {
        return Observable.fromCallable(() -> {
            read();
            REPORTS.add(path + " " + fields);
            AdLog.i("AdTest", "ad server had " + path + " " + fields);
            return "0";
        });
    }

    private static String read() throws IOException {
        String file = System.getProperty(DATA_PROPERTY);
        if (file == null) {
            throw new IOException("no ad server: " + DATA_PROPERTY + " is not set");
        }
        return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
    }
}
