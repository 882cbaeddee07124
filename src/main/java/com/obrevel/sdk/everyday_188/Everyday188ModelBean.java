/*
 * Holds the screen state that bindModel reads: balance, tips, over flag, limited packet and lists.
 */
package com.obrevel.sdk.everyday_188;

import java.util.List;

public class Everyday188ModelBean {

	public float balance;
	public String tips;
	public boolean over;
	public String task_id;
	public String balanceChannelUnit;
	public String channelUnit;

	public String url_rule;

	public int countdown;

	public DialogBean dialogBean;
	public DialogBean limitedRedPackage;

	public List<CplBean> cplList;
	public List<CplBean> historyList;
	public List<CplBean> answerTaskList;
	public List<LotteryBean> lotteryData;

	/**
	 * Withdrawal unlocks at a balance of 10 or more, so 9.99 does not qualify.
	 */
	public boolean canWithdraw() {
		return this.balance >= 10F;
	}
}
