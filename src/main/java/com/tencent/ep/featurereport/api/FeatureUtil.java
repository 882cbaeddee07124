/*
 * Static front end for feature reporting in which each public method ends in a call on the
 * FeatureTunnel singleton, after building value lists from single arguments where needed. A report
 * carries a feature id, a scene, a current value, optional int and string lists and a FeatureType
 * code. The old-switch helpers first ask the tunnel to clear the other values of a feature and
 * then report the current one. A separate pair of calls adds package names to or removes them from
 * a blacklist.
 */
package com.tencent.ep.featurereport.api;

import app.report.tunnel.FeatureTunnel;

import java.util.ArrayList;

public class FeatureUtil {
    /**
     * Report type codes; the first four are single-bit flags (1, 2, 4, 8). UnifiedReportUtil folds
     * TYPE_SINGLE, TYPE_REPEAT_STATE and TYPE_CLOUD_INSTANT into TYPE_ADD_UP.
     */
    public interface FeatureType {
        int TYPE_INSTANT = 0X01;
        int TYPE_SINGLE = 0X02;
        int TYPE_ADD_UP = 0X04;
        @Deprecated
        int TYPE_REPEAT_STATE = 0X08;
        int TYPE_CLOUD_INSTANT = 0X016;
    }

    public static void clearOldSwitch(int nFeatureID, int nScene, ArrayList<Integer> arrOtherValue) {
        FeatureTunnel.getInstance().clearFeature(nFeatureID, nScene, arrOtherValue);
    }

    public static void clearState(int nFeatureID, int nScene, int nCurValue) {
        touchState(nFeatureID, nScene, nCurValue);
        // Only nCurValue is cleared for this feature and scene, passed as a one-element list.
        ArrayList<Integer> arr = new ArrayList<>();
        arr.add(nCurValue);
        FeatureTunnel.getInstance().clearFeature(nFeatureID, nScene, arr);
    }

    public static void featureReport2Server() {
        FeatureTunnel.getInstance().scheduleShark(1);
    }

    public static void reportFeature(int nFeatureID, int nScene, int nCurValue, ArrayList<Integer> arrOtherValue, ArrayList<String> arrOtherStrValue, int nType) {
        FeatureTunnel.getInstance().reportFeature(nFeatureID, nScene, nCurValue, arrOtherValue, arrOtherStrValue, nType);
    }

    // 上报一个int值
    public static void reportInteger(int nFeatureID, int nScene, int nCurValue, int nValue , int nType) {
        // The single value is wrapped so this overload shares the list-based path, with the string
        // list passed as null.
        ArrayList<Integer> arrOtherValue = new ArrayList<Integer>();
        arrOtherValue.add(nValue);
        reportInteger(nFeatureID, nScene, nCurValue, arrOtherValue, nType);
    }

    public static void reportInteger(int nFeatureID, int nScene, int nCurValue, ArrayList<Integer> arrOtherValue, int nType) {
        FeatureTunnel.getInstance().reportFeature(nFeatureID, nScene, nCurValue, arrOtherValue, null, nType);
    }

    // 上报一个字符串
    public static void reportString(int nFeatureID, int nScene, int nCurValue, String strValue , int nType) {
        ArrayList<String> arr = new ArrayList<String>();
        // A null strValue yields an empty list rather than null, so the tunnel still receives a
        // list.
        if (strValue != null) arr.add(strValue);
        reportString(nFeatureID, nScene, nCurValue, arr, nType);
    }

    public static void reportString(int nFeatureID, int nScene, int nCurValue, ArrayList<String> arrStrValue, int nType) {
        FeatureTunnel.getInstance().reportFeature(nFeatureID, nScene, nCurValue, null, arrStrValue, nType);
    }

    // 只上报,这里不处理临时关闭的逻辑
    public static void reportAction(int nFeatureID, int nScene, int nCurValue, int nType) {
        FeatureTunnel.getInstance().reportFeature(nFeatureID, nScene, nCurValue, null, null, nType);
    }

    public static void reportOldSwitch(int nFeatureID, int nScene, int nCurValue, ArrayList<Integer> arrOtherValue) {
        // 先清除老开关的数据
        ArrayList<Integer> arrClearOtherList = new ArrayList<Integer>();
        // arrOtherValue must not be null, since it is iterated directly, and every occurrence of
        // nCurValue is skipped. Example: others [1, 2, 3] with current 2 clears [1, 3], then 2 is
        // reported as TYPE_REPEAT_STATE.
        for (int nValue : arrOtherValue) {
            if (nValue != nCurValue) // 排除他本身
                arrClearOtherList.add(nValue);
        }
        FeatureTunnel.getInstance().clearFeature(nFeatureID, nScene, arrClearOtherList);
        // 在上报签出状态值
        FeatureTunnel.getInstance().reportFeature(nFeatureID, nScene, nCurValue, null, null, FeatureType.TYPE_REPEAT_STATE);
    }

    public static void reportOldSwitch(int nFeatureID, int nScene, int nCurValue, ArrayList<Integer> arrOtherValue, ArrayList<String> arrOtherStrValue) {
        // 先清除老开关的数据
        ArrayList<Integer> arrClearOtherList = new ArrayList<Integer>();
        // Same exclusion as in the overload above, but here the string values travel with the
        // report.
        for (int nValue : arrOtherValue) {
            if (nValue != nCurValue) // 排除他本身
                arrClearOtherList.add(nValue);
        }
        FeatureTunnel.getInstance().clearFeature(nFeatureID, nScene, arrClearOtherList);
        // 在上报签出状态值
        FeatureTunnel.getInstance().reportFeature(nFeatureID, nScene, nCurValue, null, arrOtherStrValue, FeatureType.TYPE_REPEAT_STATE);
    }

    /**
     * Reports nCurValue with one extra int as TYPE_REPEAT_STATE; unlike reportOldSwitch, it clears
     * nothing first.
     */
    public static void reportState(int nFeatureID, int nScene, int nCurValue, int nValue) {
        touchState(nFeatureID, nScene, nCurValue);
        ArrayList<Integer> arrOtherValue = new ArrayList<Integer>();
        arrOtherValue.add(nValue);
        FeatureTunnel.getInstance().reportFeature(nFeatureID, nScene, nCurValue, arrOtherValue, null, FeatureType.TYPE_REPEAT_STATE);
    }

    // 空实现
    private static void touchState(int nFeatureID, int nScene, int nCurValue) {
    }

    // 在黑名单里添加一个应用的包名
    public static void addBlackList(String strPkgName) {
        // Adding and removing share one tunnel call and are told apart by the first argument, 1
        // here and 2 in removeBlackList.
        FeatureTunnel.getInstance().sendBlackListChange(1, strPkgName);
    }

    // 从黑名单里删除一个应用的包名
    public static void removeBlackList(String strPkgName) {
        FeatureTunnel.getInstance().sendBlackListChange(2, strPkgName);
    }

    public static void setCloudControlSet(int nFeatureID, int nCurValue) {
        FeatureTunnel.getInstance().setCloudControlSet(nFeatureID, nCurValue);
    }

}
