/*
 * Report request carrying a required reportID at tag 0 and a required map at tag 1 from integer
 * keys to lists of strings; readFrom and writeTo handle the two tags in the same order.
 */
package com.tencent.ep.featurereport.Protocol.MMGRReport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 在线逻辑(定位、wifi、状态等)上报上传结构
 */
public final class ReportReq extends JceStruct {
    /**
     * Nested sample: one key mapped to a one-element String list, which gives the stream both the
     * map's key type and the element type of its list values.
     */
    static Map<Integer, ArrayList<String>> reportInfoTemplate = new HashMap<>();

    static {
        int i = 0;
        ArrayList<String> as = new ArrayList<>();
        String te = "";
        as.add(te);

        reportInfoTemplate.put(i, as);
    }

    public Map<Integer, ArrayList<String>> reportInfo;

    public int reportID = 0;

    public ReportReq() {
        reportInfo = null;
    }

    public void readFrom(JceInputStream jceinputstream) {
        reportID = jceinputstream.read(reportID, 0, true);
        reportInfo = (Map<Integer, ArrayList<String>>) jceinputstream
                .read(reportInfoTemplate, 1, true);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(reportID, 0);
        jceoutputstream.write(reportInfo, 1);
    }
}
