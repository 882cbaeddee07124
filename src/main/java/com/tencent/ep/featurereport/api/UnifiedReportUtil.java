/*
 * Saves ReportRecord data through the ReportTunnel singleton under a module id and asks the tunnel
 * to schedule an upload.
 */
package com.tencent.ep.featurereport.api;

import com.tencent.ep.featurereport.Protocol.MMGRReport.ReportRecord;

import app.report.tunnel.ReportTunnel;

public class UnifiedReportUtil {
    public static void unifiedReport(int moduleId, ReportRecord reportRecord, int nReportType) {
        // Of the named types, only TYPE_INSTANT and TYPE_ADD_UP are kept as they are; for example,
        // TYPE_SINGLE (2) is stored as TYPE_ADD_UP (4). Unnamed values pass through unchanged.
        if ((nReportType == FeatureUtil.FeatureType.TYPE_CLOUD_INSTANT)
                || (nReportType == FeatureUtil.FeatureType.TYPE_SINGLE)
                || (nReportType == FeatureUtil.FeatureType.TYPE_REPEAT_STATE)) {
            nReportType = FeatureUtil.FeatureType.TYPE_ADD_UP;
        }
        // id为-1时不保存
        if (moduleId != -1) {
            ReportTunnel.getInstance().saveReportData(moduleId, reportRecord, nReportType);
        }
        return;
    }

    public static void unifiedReport2Server() {
        ReportTunnel.getInstance().scheduleSharkReport(1);
    }
}
