/*
 * Read through getData().getUser_info(). HomePageActivity.loadHome copies account_id into the view
 * model. There, is_transmoon equal to 1 selects the month requests, and any other value selects
 * the period requests built on transmoon_day.
 */
package com.example.hand_good.bean;

public class UserInfoBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private UserInfo user_info;

		public UserInfo getUser_info() {
			return user_info;
		}
	}

	public static class UserInfo {

		private int user_level;
		private int account_id;
		private int is_transmoon;
		private int transmoon_day;

		public int getUser_level() {
			return user_level;
		}

		public int getAccount_id() {
			return account_id;
		}

		public int getIs_transmoon() {
			return is_transmoon;
		}

		public int getTransmoon_day() {
			return transmoon_day;
		}
	}
}
