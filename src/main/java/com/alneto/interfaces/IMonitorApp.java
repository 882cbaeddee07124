/*
 * Monitor contract: add or remove the monitor, and receive the top package name.
 */
package com.alneto.interfaces;

public interface IMonitorApp {
    /**
     * 配置服务拉活
     */
    void addMonitor();
    void removeMonitor();
    void topPackName(String packName);
}
