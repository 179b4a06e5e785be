/*
 * Holds the app's web addresses and some shared values as public static strings. Most endpoints
 * are joined to PathWeb once, when the class is initialized, so changing PathWeb later does not
 * update them. getURLS builds its list from PathWeb each time it is called. The empty static_* and
 * share fields are mutable state that any screen can read or overwrite.
 */
package com.ralvirex.Utils;

import java.util.ArrayList;

public class Urls {
	//Server url, or the one the system property "ralvirex.pathweb" gives
	public static String PathWeb = System.getProperty("ralvirex.pathweb", "http://203.0.113.10/spices_android/");
	
	//Maps url
	public static String Get_Pin_Maps =PathWeb+"get_giuda_acquisti.php";
	
	
	//Facebook, google plus url
	public static String LOGIN_FACEBOOK = "facebook.php";
	/**
	 * Joined at class initialization, so this keeps the PathWeb value from that moment.
	 */
	public static String SOCIAL_LOGIN = PathWeb+"social_login.php";
	public static String USER_PROFILE = PathWeb+"user_profile.php";
	
	/**
	 * Absolute social page links, not built from PathWeb.
	 */
	public static String Like_Facebook = "https://www.facebook.com/ExampleCommunity?fref=ts";
	public static String Like_Google = "https://plus.google.com/u/0/000000000000000000000/posts";
	public static String Like_Youtube = "http://www.youtube.com/user/ExampleUser";
	public static String Like_Pinterest = "http://www.pinterest.com/examplecommunity";
	public static String Like_Twitter = "https://twitter.com/_Example_Community";
	
	public static String Like_Facebook_Acrmnet = "https://www.facebook.com/pages/Example-Company/000000000000000?fref=ts";
	public static String Like_Google_Acrmnet = "https://plus.google.com/u/0/s/examplecompany";
	
	//social
	public static String social ="";
	
	//Spices list url
	public static String Spices_List = PathWeb+"get_spices.php?language=";
	/**
	 * Callers append the id to these query strings; Spices_Prevenzione + "12" ends in
	 * "get_spices_prevenzione.php?id_spices=12".
	 */
	public static String Spices_Prevenzione = PathWeb+"get_spices_prevenzione.php?id_spices=";
	public static String Spices_Accompagna = PathWeb+"get_spices_miscela.php?id_spices=";
	public static String Spices_Ricetta = PathWeb+"get_recipes.php?id_spices=";
	public static String Spices_Curiosita = PathWeb+"get_curiosity.php?id_spices=";
	
	//Symptoms list url
	public static String Symptoms_List = PathWeb+"get_symptoms.php?language=";
	/**
	 * The query parameter is spelled "id_sicknes" here, and callers append the id to it.
	 */
	public static String Symptoms_Spices = PathWeb+"get_sickness_care_spices.php?id_sicknes=";
	public static String Symptoms_Therapy =PathWeb+"get_symptoms_therapy.php?id_sicknes=";	
	
	//shops details
	public static String Shop_Details = PathWeb+"get_shop_detail.php?id_shop=";
	/**
	 * These start empty and act as process-wide shared state between screens until something
	 * assigns them.
	 */
	public static String static_fornitore ="";
	public static String static_website ="";
	public static String static_inddirizzo ="";
	public static String static_more_details ="";
	public static String static_more_details_en ="";
	public static String static_images ="";
	/**
	 * A relative path with no leading slash.
	 */
	public static String shop_image_path ="images/shop/";
	

	//share socials
	public static String static_id_recipes = "";
	public static String static_name_recipes = "";
	public static String static_desc_recipes = "";
	/**
	 * Empty until set; they have no connection to the URL fields above.
	 */
	public static String PinType="";
	public static String IconType="";
	public static String ShareSymptoms = "";
	public static String ShareSpices = "";
	public static String ShareMaps= "";
	
	//TERMS AND CONDITIONS HTML LINK
	public static String Link_Conditions = "terms_conditions.html";
	
	/**
	 * Returns a new list on each call, in a fixed order: all, ristorante, hotel, rivenditore. Any
	 * code that picks an entry by index depends on that order.
	 */
	public static ArrayList<String> getURLS(){
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(PathWeb+"get_giuda_acquisti.php?shop_type=all");
		urls.add(PathWeb+"get_giuda_acquisti.php?shop_type=ristorante");
		urls.add(PathWeb+"get_giuda_acquisti.php?shop_type=hotel");
		urls.add(PathWeb+"get_giuda_acquisti.php?shop_type=rivenditore");
		return urls;
	}

}
