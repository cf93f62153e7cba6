/*
 * Singleton that hands out the content Api service. getServer asks ApiServiceManager for an Api
 * implementation bound to a fixed base URL. It passes a Gson that createGson sets up with
 * ElementDeserializer and MotorDeserializer.
 */
package com.bytedance.auto.lite.network.apiservice;

import com.bytedance.auto.lite.dataentity.cinema.omp.deserializer.ElementDeserializer;
import com.bytedance.auto.lite.dataentity.cinema.omp.list.element.Element;
import com.bytedance.auto.lite.dataentity.motor.net.MotorGuideVideoDetailData;
import com.bytedance.auto.lite.dataentity.motor.net.deserializer.MotorDeserializer;
import com.bytedance.auto.lite.network.api.Api;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ApiServer {

    private static final ApiServer INSTANCE = new ApiServer();

    public static ApiServer getInstance() {
        return INSTANCE;
    }

    /**
     * Every call builds a new Gson and asks the manager again; no Api instance is cached in this
     * class.
     */
    public Api getServer() {
        return ApiServiceManager.INSTANCE.getContentApiService(Api.class, "https://api-vehicle.example",
                createGson());
    }

    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.e(Element.class, new ElementDeserializer());
        builder.e(MotorGuideVideoDetailData.Data.class,
                new MotorDeserializer());
        return builder.create();
    }
}
