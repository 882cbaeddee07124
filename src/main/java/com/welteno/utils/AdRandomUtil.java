/*
 * Parses comma-separated "id:number" config strings to choose an ad source. getPlatformByEcpms
 * returns the id with the highest number, and getRandomByAdId draws an id at random, weighted by
 * its integer. The relpace and format methods strip one ad slot's entries from an XZAdContext's
 * config_str and tidy the commas left behind.
 */
package com.welteno.utils;

import android.text.TextUtils;

import com.welteno.model.data.XZAdContext;

import java.util.ArrayList;
import java.util.List;

public class AdRandomUtil {
	/**
	 * Walks each "id:ecpm" pair and skips empty pairs, pairs without exactly one colon, ids that
	 * are empty or "no", and empty values; a value that fails to parse counts as 0. Only a
	 * strictly larger value replaces the best, so ties keep the earliest id, and input with no
	 * positive value returns "". Example: "a:1.5,b:3,c:3" returns "b".
	 */
	public static String getPlatformByEcpms(String ecpms) {
        String[] strings = ecpms.split(",");
        String platform = "";
        double max_ecpm = 0;
        int len = strings.length;
        for (int i = 0; i < len; i++) {
            String s = strings[i];
            if (s == null || s.isEmpty()) {
                continue;

            }
            String[] temp = s.split(":");
            if (temp.length != 2) {
                continue;
            }
            String platform_id = temp[0];
            String str_ecpm = temp[1];
            if (platform_id == null || "no".equals(platform_id) || platform_id.isEmpty()) {
                continue;
            }
            if (str_ecpm == null || str_ecpm.isEmpty()) {
                continue;
            }
            double ecpm = 0;
            try {
                ecpm = Double.valueOf(str_ecpm);
            } catch (Exception ignored) {

            }
            if (ecpm > max_ecpm) {
                max_ecpm = ecpm;
                platform = platform_id;
            }
        }
        return platform;
    }

    /**
     * Removes only the first "ad_slot_id:number" match, with ad_slot_id used inside a regex, and
     * leaves any surrounding commas in place.
     */
    public static void relpaceNoByEcpm(XZAdContext adContext) {
        adContext.config_str = adContext.config_str.replaceFirst(adContext.adInfo.ad_slot_id + ":" + "[0-9.]+", "");
    }
    /**
     * Expands each id into a list, repeated weight times, so "a:2,b:1" gives [a,a,b] and a has two
     * chances in three. Zero, negative or unparseable weights add nothing, and an empty list
     * returns "".
     */
    public static String getRandomByAdId(String adIds) {
        List<String> ids = new ArrayList<>();
        String[] strings = adIds.split(",");
        for (int i = 0; i < strings.length; i++) {
            String s = strings[i];
            if (s == null || s.isEmpty()) {
                continue;

            }
            String[] temp = s.split(":");
            if (temp.length != 2) {
                continue;
            }
            String id = temp[0];
            String str_weight = temp[1];
            if (id == null || "no".equals(id) || id.isEmpty()) {
                continue;
            }
            if (str_weight == null || str_weight.isEmpty()) {
                continue;
            }
            int weight = 0;
            try {
                weight = Integer.valueOf(str_weight);
            } catch (Exception ignored) {

            }
            for (int k = 0; k < weight; k++) {
                ids.add(id);
            }
        }
        if (ids.size() == 0) {
            return "";
        }
        int index = getRandomInt(ids.size());
        // getRandomInt yields 1..size, hence the minus one to get a list index.
        return ids.get(index -1);
    }
    // 返回 1 到 max 之间的随机数
    private static int getRandomInt(int max) {
        int min = 1;
        // Math.random() lies in [0,1), so with max 3 the sum lies in [1,4) and the int cast gives
        // 1, 2 or 3.
        return (int) (Math.random() * (max - min + 1) + min);
    }
    /**
     * Unlike relpaceNoByEcpm, this removes every match for the slot and then tidies commas; it
     * does nothing when config_str is empty or adInfo is null.
     */
    public static void relpaceNo(XZAdContext context) {
        if (!TextUtils.isEmpty(context.config_str) && context.adInfo != null) {
            context.config_str = context.config_str.replaceAll(context.adInfo.ad_slot_id+":"+"[0-9.]+","");
            AdRandomUtil.formatConfigStr(context);
        }
    }
    /**
     * Collapses ",," to "," and drops one leading and one trailing comma, e.g. ",a:1,,b:2,"
     * becomes "a:1,b:2".
     */
    public static void formatConfigStr(XZAdContext context) {
        if (!TextUtils.isEmpty(context.config_str)) {
            context.config_str = context.config_str.replaceAll(",,",",");
            if (context.config_str.startsWith(",")) {
                context.config_str = context.config_str.substring(1);
            }
            if (context.config_str.endsWith(",")) {
                context.config_str = context.config_str.substring(0, context.config_str.lastIndexOf(","));
            }
        }
    }
}
