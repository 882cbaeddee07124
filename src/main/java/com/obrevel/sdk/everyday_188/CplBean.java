/*
 * Task-list entry; type "0" marks a CPL task, and reward and tag count as present only when
 * StringUtil.isEmpty says they are not empty.
 */
package com.obrevel.sdk.everyday_188;

import ui.toast.StringUtil;

public class CplBean {
    public String id;
    public String icon;
    public String title;
    public String subtitle;
    public String type;
    public String tag;
    public String reward;
    public String fail_reason;

    public boolean isCplTask() {
        // Comparing from the literal makes a null type give false instead of throwing.
        return "0".equals(type);
    }

    public boolean haveReward(){
        return !StringUtil.isEmpty(reward);
    }

    public boolean haveTag() {
        return !StringUtil.isEmpty(tag);
    }
}
