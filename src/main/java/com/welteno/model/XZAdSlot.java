/*
 * Plain holder of one slot id per ad type, with public fields filled from the ad config and no
 * logic.
 */
package com.welteno.model;

/**
 * The slot id in use for each ad type, taken from the ad config.
 */
public class XZAdSlot {
    public String flow_slot_id;
    public String splash_slot_id;
    public String reward_slot_id;
    public String reward_topon_slot_id;
    public String inter_slot_id;
    public String full_slot_id;
    public String new_user_reward_slot_id;
}
