/*
 * Declares only an empty nested DataBean, with no fields or methods.
 */
package com.example.hand_good.bean;

public class ManageLabelBean {

	public static class DataBean {
	}
}
