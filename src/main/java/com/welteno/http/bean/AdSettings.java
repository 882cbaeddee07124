/*
 * Holds the ad config and can also build a fixed one in code. getAdSlotInfo makes a slot whose
 * only ad has weight 100, and the slot id is reused as that ad's platform slot id.
 * forTestCaseGmcccV2 builds one gromore slot for each of five ad types, adds a single gromore app
 * entry whose id and key are empty and whose video_max_count is 100, and then publishes the result
 * through the static adSettingsForTest.
 */
package com.welteno.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad config (/ad/conf): whether ads are on, the slots and the platforms' app ids.
 */
public class AdSettings {
    public int is_open;
    public List<SlotInfo> slots;
    public List<AppInfo> ad_app_ids;

    /**
     * Shared static that stays null until forTestCaseGmcccV2 runs; each run replaces it with a new
     * object.
     */
    public static AdSettings adSettingsForTest;

    /**
     * A slot of the given type filled by one platform ad whose slot id is adId.
     */
    public static SlotInfo getAdSlotInfo(String adId, String type, String platform) {
        AdInfo ad = new AdInfo();
        ad.ad_type = type;
        ad.platform = platform;
        ad.ad_slot_id = adId;
        ad.weight = 100;
        SlotInfo slot = new SlotInfo();
        slot.slot_id = adId;
        slot.type = type;
        slot.ads = new ArrayList<>();
        slot.ads.add(ad);
        return slot;
    }

    /**
     * Fills adSettingsForTest: ads on, one GroMore slot per ad type.
     */
    public static void forTestCaseGmcccV2() {
        AdSettings settings = new AdSettings();
        settings.is_open = 1;
        settings.slots = new ArrayList<>();
        String[] types = {"splash", "reward", "instl", "fullvideo", "flow"};
        for (String type : types) {
            // Ids come out as, e.g., "gromore_reward", which serves as both the slot id and the
            // ad's slot id.
            settings.slots.add(getAdSlotInfo("gromore_" + type, type, "gromore"));
        }
        AppInfo app = new AppInfo();
        app.platform = "gromore";
        app.app_id = "";
        app.app_key = "";
        app.video_max_count = 100;
        settings.ad_app_ids = new ArrayList<>();
        settings.ad_app_ids.add(app);
        adSettingsForTest = settings;
    }
}
