/*
 * Mutable holder of one load's state, with public fields. dispose clears the per-platform fields
 * but keeps ad_type and slot_id.
 */
package com.welteno.model.data;

import com.welteno.http.bean.AdInfo;

/**
 * State of one slot load: its type and slot, the platforms still to try ("ad_slot_id:weight,...")
 * and the platform being tried.
 */
public class XZAdContext {
    public String ad_type;
    public String slot_id;
    public String config_str;
    public AdInfo adInfo;
    public boolean is_ad_enabled;

    public void dispose() {
        config_str = null;
        adInfo = null;
        is_ad_enabled = false;
    }
}
