/*
 * Exposes one count field, which stays 0 when absent from the parsed JSON.
 */
package com.example.hand_good.bean;

public class QueryListBean {

	private int total_count;

	public int getTotal_count() {
		return total_count;
	}
}
