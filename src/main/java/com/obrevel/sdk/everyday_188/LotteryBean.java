/*
 * Holds a lottery entry's id and amount, both kept as strings.
 */
package com.obrevel.sdk.everyday_188;

public class LotteryBean {
	public String id;
	public String amount;
}
