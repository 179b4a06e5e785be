/*
 * Holds three static share strings, each starting empty, shared process-wide.
 */
package com.ralvirex.share;

public class ShareUtils {
	
	public static String Text_To_Share="";
	public static String Text_To_Share_Symptoms="";
	public static String Spices_To_Share="";
	
	public ShareUtils(){
		
	}
}
