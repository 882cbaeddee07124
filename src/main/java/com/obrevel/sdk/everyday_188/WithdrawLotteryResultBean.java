/*
 * Plain holder for a lottery result: remaining balance, prize id and reward, two task lists, a
 * module flag and a cooldown count.
 */
package com.obrevel.sdk.everyday_188;

import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.ArrayList;

public class WithdrawLotteryResultBean {
    public float balance;//剩余余额
    public String id;//奖品id
    public String reward;//奖品

    public ArrayList<HomeEntryBean> taskList;
    public ArrayList<HomeEntryBean> taskList2;

    public boolean showWxRedEnvelope;//是否开放微信红包模块
    public int countdown;//红包抽奖剩余冷却时间
}
