package com.alneto.utils;

/**
 * Network callback types.
 */
public class NetUtils {
    /**
     * Result of a load: loadSuccess with the result text, or loadFailed with the error code.
     */
    public interface INetCallBack {
        void loadSuccess(String s);

        void loadFailed(String s);
    }
}
