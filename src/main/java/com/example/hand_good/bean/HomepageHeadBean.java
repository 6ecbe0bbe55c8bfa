/*
 * Gson fills the private fields reflectively, so no setters exist; amounts stay strings, the form
 * NumberUtils.dealMoney parses.
 */
package com.example.hand_good.bean;

public class HomepageHeadBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String income;
		private String expense;
		private String remaining;

		public String getIncome() {
			return income;
		}

		public String getExpense() {
			return expense;
		}

		public String getRemaining() {
			return remaining;
		}
	}
}
