package com.ralvirex.Utils;

/**
 * Google+ moment types the app asks to write (PlusClient.Builder.setActions).
 */
public class MomentUtil {

	public static final String[] ACTIONS = {
			"http://schemas.google.com/AddActivity",
			"http://schemas.google.com/CommentActivity",
			"http://schemas.google.com/CreateActivity",
			"http://schemas.google.com/ReviewActivity" };
}
