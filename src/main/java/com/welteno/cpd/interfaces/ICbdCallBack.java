/*
 * Both answers pass back the status that was shown and the task's bean.
 */
package com.welteno.cpd.interfaces;

import com.welteno.cpd.CbdAppBean;

/**
 * The CPD task dialog's answer, with the task status it showed.
 */
public interface ICbdCallBack {
    void sure(int status, CbdAppBean data);

    void cancel(int status, CbdAppBean data);
}
