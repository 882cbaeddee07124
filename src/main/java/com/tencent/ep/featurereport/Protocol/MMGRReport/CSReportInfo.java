/*
 * Report batch with a reportID at tag 0 and a list of ReportRecord at tag 1; both tags are
 * required on read and are written unconditionally, in the same order.
 */
package com.tencent.ep.featurereport.Protocol.MMGRReport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 逻辑上报头
 */
public final class CSReportInfo extends JceStruct {
    /**
     * Sample list holding one empty ReportRecord so the stream knows to decode ReportRecord
     * elements for tag 1.
     */
    static ArrayList<ReportRecord> reportRecordTemplate = new ArrayList<>();

    static {
        ReportRecord is = new ReportRecord();
        reportRecordTemplate.add(is);
    }

    public ArrayList<ReportRecord> vecReportInfo;
    public int reportID = 0;

    public CSReportInfo() {
        vecReportInfo = null;
    }

    public JceStruct newInit() {
        return new CSReportInfo();
    }

    public void readFrom(JceInputStream jceinputstream) {
        reportID = jceinputstream.read(reportID, 0, true);
        vecReportInfo = (ArrayList<ReportRecord>) jceinputstream.read(reportRecordTemplate, 1, true);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(reportID, 0);
        jceoutputstream.write(vecReportInfo, 1);
    }
}
