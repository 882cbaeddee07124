/*
 * Callback pair for an ad ending: dismissed with a RewardInfo, or failed.
 */
package com.alneto.interfaces;

import com.alneto.model.bean.RewardInfo;

public interface IVoviceAdLogicHandler {
       void onAdDismissed(RewardInfo rw);
       void onAdFailed(String error );
}
