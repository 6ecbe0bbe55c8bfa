/*
 * Gson fills the nested list reflectively; HomePageActivity.showDays reads each FirstBean's public
 * fields into one text row per day, in list order.
 */
package com.example.hand_good.bean;

import java.util.List;

public class HomepagelistBean {

	private DateBean data;

	public DateBean getData() {
		return data;
	}

	public static class DateBean {

		private List<FirstBean> data_list;

		public List<FirstBean> getData_list() {
			return data_list;
		}

		/** One day: its date and that day's income and expense. */
		public static class FirstBean {
			public String date;
			public String income;
			public String expense;
		}
	}
}
