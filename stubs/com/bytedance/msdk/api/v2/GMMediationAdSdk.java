package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no ad network. */
/**
 * The mediation config (each slot's network and price) comes from the stand-in server (setting
 * app.server.url, path /gromore/config) at initialize; a registered callback hears configLoad on
 * the main thread. A slot may name a custom network instead: its adapter and configuration classes,
 * its app_id and its slot_id.
 */
public class GMMediationAdSdk {
    private static final Set<GMSettingConfigCallback> callbacks = new CopyOnWriteArraySet<>();
    private static JSONObject units = new JSONObject();

    /** Without the server no slot has a network or price; ads load all the same. */
    public static void initialize(Context context, GMAdConfig config) {
        String url = System.getProperty("app.server.url", "http://localhost:8931") + "/gromore/config";
        try (InputStream in = new URL(url).openStream()) {
            units = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        } catch (Exception e) {
            units = new JSONObject();
        }
        for (Iterator<String> rits = units.keys(); rits.hasNext(); ) {
            String rit = rits.next();
            GMCustomAdapterConfiguration adn = custom(rit, "config");
            if (adn != null) adn.initializeADN(context, new GMCustomInitConfig(unit(rit, "app_id", "")), new HashMap<>());
        }
    }

    /** A new instance of the custom network's class that the field (adapter, config) of the slot rit names, else null. */
    @SuppressWarnings("unchecked")
    public static <T> T custom(String rit, String field) {
        try {
            return (T) Class.forName(unit(rit, field, "")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** A field (network, price) of the slot rit in the config, else fallback. */
    public static String unit(String rit, String field, String fallback) {
        JSONObject unit = units.optJSONObject(rit);
        return unit == null ? fallback : unit.optString(field, fallback);
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    /**
     * Always true here, even when the config fetch in initialize failed, whereas the SDK reports
     * whether its mediation config has loaded.
     */
    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final GMSettingConfigCallback callback) {
        callbacks.add(callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callbacks.remove(callback)) callback.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
