/*
 * Serializable holder for a single reward string.
 */
package com.obrevel.sdk.cpl_task;

import java.io.Serializable;

public class CplRewardBean implements Serializable {
    public String reward;
}
