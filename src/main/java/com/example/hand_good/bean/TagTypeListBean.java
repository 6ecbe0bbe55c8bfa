/*
 * Declares an empty class with no fields, methods or nested types.
 */
package com.example.hand_good.bean;

public class TagTypeListBean {
}
