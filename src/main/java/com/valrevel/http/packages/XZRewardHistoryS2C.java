/*
 * Response of rewardHistory; data is a bare list of AssetHistoryItem, not an AssetHistory page.
 */
package com.valrevel.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.valrevel.http.bean.AssetHistoryItem;

import java.util.List;

public class XZRewardHistoryS2C extends RespBaseBean {
    public List<AssetHistoryItem> data;
}
