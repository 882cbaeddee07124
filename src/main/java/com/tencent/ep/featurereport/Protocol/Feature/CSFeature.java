/*
 * Wire form of a batch of feature records: readFrom decodes a required list of FeatureInfo at tag
 * 0 into vecFeature, and writeTo emits that list at the same tag.
 */
package com.tencent.ep.featurereport.Protocol.Feature;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 特征部分
 */
public final class CSFeature extends JceStruct {
    /**
     * One-element sample list whose FeatureInfo tells the stream which element type to decode for
     * tag 0; it is shared by all instances.
     */
    static ArrayList<FeatureInfo> featureInfoTemplate = new ArrayList<>();

    static {
        FeatureInfo is = new FeatureInfo();
        featureInfoTemplate.add(is);
    }

    public ArrayList<FeatureInfo> vecFeature = null;

    public CSFeature() {

    }

    public JceStruct newInit() {
        return new CSFeature();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        vecFeature = (ArrayList<FeatureInfo>) jceInputStream.read(featureInfoTemplate, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(vecFeature, 0);
    }
}
