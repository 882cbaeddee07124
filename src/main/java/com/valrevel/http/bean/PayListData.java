package com.valrevel.http.bean;

import java.util.List;

/**
 * Top-level data of a payList response: balances and their display names, the pay type groups, and
 * a task shortcut flag and name.
 */
public class PayListData {
    public String desc;

    public Integer gold;
    public String gold_name;
    public Integer coupon;
    public String coupon_name;
    public String amount;

    public List<PayData> pay_types;
    public boolean has_task_shortcut;
    public String task_shortcut_name;
    public static final String GOLD_ITEM_NAME = "gold";
    public static final String COUPON_ITEM_NAME = "coupon";

    /**
     * Returns true when any non-null group's item_types contains resName by equals. A null
     * pay_types list, null groups and null item_types all count as no match.
     */
    public boolean hasRes(String resName) {
        if (pay_types == null) {
            return false;
        }
        for (int i = 0; i < pay_types.size(); i++) {
            PayData payData = pay_types.get(i);
            if (payData != null && payData.item_types != null) {
                if (payData.item_types.contains(resName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
