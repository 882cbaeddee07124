/*
 * One feature record with seven tagged fields, of which featureId and timestamp at tags 0 and 1
 * are required and the rest optional. writeTo leaves out an optional field that holds its default
 * (count 1, plugin ids 0, lists null). readFrom passes the current field value as the fallback, so
 * on a fresh object an omitted field reads back as that same default.
 */
package com.tencent.ep.featurereport.Protocol.Feature;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 各自上报的特征记录
 */
public final class FeatureInfo extends JceStruct {
    /**
     * One-element sample lists giving the element types, Integer and String, for decoding tags 3
     * and 4.
     */
    static ArrayList<Integer> intValuesTemplate = new ArrayList<>();
    static ArrayList<String> strValuesTemplate = new ArrayList<>();

    static {
        int i = 0;
        intValuesTemplate.add(i);

        String si = "";
        strValuesTemplate.add(si);
    }

    public int featureId = 0;  // int大小
    public int timestamp = 0;
    public int count = 1;  //  单次递增上报数量
    public ArrayList<Integer> intValues = null;
    public ArrayList<String> strValues = null;

    public int pluginId = 0;
    public int pluginVer = 0;

    public FeatureInfo() {

    }

    public JceStruct newInit() {
        return new FeatureInfo();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        featureId = jceInputStream.read(featureId, 0, true);
        timestamp = jceInputStream.read(timestamp, 1, true);
        count = jceInputStream.read(count, 2, false);
        intValues = (ArrayList<Integer>) jceInputStream.read(intValuesTemplate, 3, false);
        strValues = (ArrayList<String>) jceInputStream.read(strValuesTemplate, 4, false);
        pluginId = jceInputStream.read(pluginId, 5, false);
        pluginVer = jceInputStream.read(pluginVer, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(featureId, 0);
        jceOutputStream.write(timestamp, 1);

        // Example: count 1 is not written, and a fresh FeatureInfo reading that stream gets back
        // the field's initial value of 1.
        if (count != 1) {
            jceOutputStream.write(count, 2);
        }

        if (null != intValues) {
            jceOutputStream.write(intValues, 3);
        }
        if (null != strValues) {
            jceOutputStream.write(strValues, 4);
        }
        if (0 != pluginId) {
            jceOutputStream.write(pluginId, 5);
        }
        if (0 != pluginVer) {
            jceOutputStream.write(pluginVer, 6);
        }
    }
}
