/*
 * Wire form of a list of integer ids at tag 0; the tag is optional both ways, so readFrom does not
 * demand it and writeTo leaves it out when idValues is null.
 */
package com.tencent.ep.featurereport.Protocol.Feature;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 当前Feature上报黑名单设置
 */
public final class FeatureBlackList extends JceStruct {
    /**
     * Sample list holding one Integer so the stream knows to decode integer elements.
     */
    static ArrayList<Integer> idValuesTemplate = new ArrayList<>();

    static {
        int i = 0;
        idValuesTemplate.add(i);
    }

    public ArrayList<Integer> idValues = null;

    public FeatureBlackList() {

    }

    public JceStruct newInit() {
        return new FeatureBlackList();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        idValues = (ArrayList<Integer>) jceInputStream.read(idValuesTemplate, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != idValues) {
            jceOutputStream.write(idValues, 0);
        }
    }
}
