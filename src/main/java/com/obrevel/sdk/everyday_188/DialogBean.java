/*
 * Data for one dialog; the string type code picks its kind, with one predicate per code from "0"
 * to "6". At most one predicate is true for a given type.
 */
package com.obrevel.sdk.everyday_188;

public class DialogBean {
    public String id;
    public String type;
    public int countdown;
    public String title;
    public String reward;
    public float balance;
    public String invitedNickname;
    public String invitedAvatar;

    public boolean isInitialRedPackage() {
        // Calling equals on the literal keeps a null or unknown type false for every predicate.
        return "0".equals(this.type);
    }

    public boolean isRewardType() {
        return "1".equals(this.type);
    }

    public boolean isTimeLimitedRedPackage() {
        return "2".equals(this.type);
    }

    public boolean isRedPackageRainType() {
        return "3".equals(this.type);
    }

    public boolean isFortuneType() {
        return "4".equals(this.type);
    }

    public boolean isInvitePrivilegeType() {
        return "5".equals(this.type);
    }

    public boolean isInviteSuccessType() {
        return "6".equals(this.type);
    }
}
