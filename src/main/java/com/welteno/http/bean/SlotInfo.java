/*
 * Plain holder of one config slot; its ads list is the pool of platform ads for it.
 */
package com.welteno.http.bean;

import java.util.List;

/**
 * One ad slot of the config: its id, ad type (splash, reward, instl, fullvideo, flow) and the
 * platform ads that can fill it.
 */
public class SlotInfo {
    public String slot_id;
    public String type;
    public List<AdInfo> ads;
}
