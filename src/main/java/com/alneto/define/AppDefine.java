/*
 * Names the app flag strings for the app variants and gives boolean checks that compare one flag
 * with Global.appConfig().getAppFlg(). Each check calls equals on the constant, so a null config
 * flag returns false rather than throwing. The flag is read afresh on every call, not cached. Nine
 * flags, such as caicai, pgdd and yz, have no check method here.
 */
package com.alneto.define;

import com.alneto.model.Global;

public class AppDefine {
    public static final String APP_FLG_CAICAICAI = "caicai";
    public static final String APP_FLG_QTT_CAICAICAI = "qttcaicai";
    public static final String APP_FLG_BUSHUDUODUO = "bsdd";
    public static final String APP_FLG_PGDD = "pgdd";
    public static final String APP_FLG_KAIXINPINTU = "kxpt";
    public static final String APP_FLG_GMCCCV2 = "gmcccv2";
    public static final String APP_FLG_NONGCHANG = "nongchang";
    public static final String APP_FLG_KLCZY = "klczy";
    public static final String APP_FLG_HLCZY = "hlczy";
    public static final String APP_FLG_YIZIXUN = "yizixun";
    public static final String APP_FLG_LEKANDIAN = "lekandian";
    public static final String APP_FLG_YIKANDIAN = "yikandian";
    public static final String APP_FLG_YZDD = "yzdd";
    public static final String APP_FLG_YZKD = "yzkd";
    /**
     * yz is a prefix of yzdd and yzkd, but the checks use exact equals, so isYzdd and isYzkd both
     * return false when the flag is just yz.
     */
    public static final String APP_FLG_YZ= "yz";
    public static final String APP_FLG_PINBALL = "pinball";
    public static final String APP_FLG_PINBALL_XXL = "tqxxl";
    /**
     * isTqxxl and isTqxxlV2 never both return true, because equals on tqxxl does not match
     * tqxxlv2.
     */
    public static final String APP_FLG_PINBALL_XXL_V2 = "tqxxlv2";
    public static final String APP_FLG_DDKD = "ddkd";
    public static final String APP_FLG_DDLZC = "ddlzc";
    public static final String APP_FLG_YANGJI = "yangji";
    public static final String APP_FLG_GOLD_MINER = "goldminer";
    public static final String APP_FLG_YIBUBAO = "yibubao";


    public static boolean isYzdd() {
        return APP_FLG_YZDD.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isGmcccv2() {
        return APP_FLG_GMCCCV2.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isYzkd() {
        return APP_FLG_YZKD.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isYikandian() {
        return APP_FLG_YIKANDIAN.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isHlczy() {
        return APP_FLG_HLCZY.equals(Global.appConfig().getAppFlg());
    }

    /**
     * Compares against APP_FLG_LEKANDIAN.
     */
    public static boolean isLkd(){
        return APP_FLG_LEKANDIAN.equals(Global.appConfig().getAppFlg());
    }

    /**
     * Compares against APP_FLG_BUSHUDUODUO, whose value is bsdd.
     */
    public static boolean isBsdd() {
        return APP_FLG_BUSHUDUODUO.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isYizixun() {
        return APP_FLG_YIZIXUN.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isTqxxl() {
        return APP_FLG_PINBALL_XXL.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isTqxxlV2() {
        return APP_FLG_PINBALL_XXL_V2.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isDdkd() {
        return APP_FLG_DDKD.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isDdlzc() {
        return APP_FLG_DDLZC.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isGoldMiner(){
        return APP_FLG_GOLD_MINER.equals(Global.appConfig().getAppFlg());
    }

    public static boolean isYibubao(){ return APP_FLG_YIBUBAO.equals(Global.appConfig().getAppFlg());
    }
}
