package com.tencent.klevin.dialog;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public interface IDialogService {
    /** Asks the user to confirm a download of totalLen bytes; true when confirmed. */
    boolean show(String type, long totalLen);
}
