/*
 * One report record held as a required map from integer keys to strings at tag 0, decoded and
 * encoded as a whole; UnifiedReportUtil hands instances of it to ReportTunnel.
 */
package com.tencent.ep.featurereport.Protocol.MMGRReport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线逻辑(定位、wifi、状态等)上报上传结构
 */
public final class ReportRecord extends JceStruct {
    /**
     * Sample map with one Integer-to-String entry that gives the key and value types for decoding.
     */
    static Map<Integer, String> mapRecordTemplate = new HashMap<>();

    static {
        int i = 0;
        String s = "";
        mapRecordTemplate.put(i, s);
    }

    public Map<Integer, String> mapRecord;

    public ReportRecord() {
        this.mapRecord = null;
    }

    public JceStruct newInit() {
        return new ReportRecord();
    }

    public void readFrom(JceInputStream jceinputstream) {
        mapRecord = (Map) jceinputstream.read(mapRecordTemplate, 0, true);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(mapRecord, 0);
    }
}
