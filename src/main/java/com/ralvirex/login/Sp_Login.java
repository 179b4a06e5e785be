package com.ralvirex.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.androidquery.auth.FacebookHandle;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.ralvirex.AboutUs;
import com.ralvirex.R;
import com.ralvirex.Sp_MainMenu;
import com.ralvirex.Utils.SaveData;
import com.ralvirex.Utils.Urls;
import com.ralvirex.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Sezione principale dove avviene il login dell' applicazione.
 */

public class Sp_Login extends SherlockActivity {
	private static String PERMISSIONS = "email,offline_access,read_stream,publish_actions"; //permessi operazioni facebook.
	private static String KEY_SUCCESS = "success";		//parametro risposta login successo.
	private static String KEY_ERROR = "error";			//parametro risposta errore.
	private static String KEY_ERROR_MSG = "error_msg";	//parametro errore.
	private static String KEY_UID = "uid";				//parametro uid.
	private static String KEY_NAME = "name";			//parametro nome.
	private static String KEY_EMAIL = "email";			//parametro email.
	private static String KEY_CREATED_AT = "created_at";//parametro data creazione.
	private static String KEY_ROLE = "role";			//parametro ruolo.
	private static String KEY_IMEI = "imei";			//parametro imei telefono di login.
	private static String KEY_OPERATOR = "operator";	//paramtro telefono operatore gsm.
	private static String KEY_SURNAME = "surname";		//prametro cognome.
	private static String KEY_PHONENUMBER = "phonenumber"; //parametro numero di telefono.
	private static String KEY_AVATAR = "avatar";		//parametro avatar.
	private static String KEY_NICKNAME = "nickname";	//parametro nome utente.
	
	
	
	AlphaAnimation alphaUp;		//altera trasparenza dei pulsanti.
	ProgressDialog myProgressDialog;  //Dialog caricamento attesa.
	public Activity context;		//contesto dell' attivita' Sp_Login.
	private FacebookHandle handle;	//istanza partenza Facebook.
	SaveData save_user;				//istantaza per salvare dati sulle preference.
	Button Login_Facebook;			//tasto per il login con Facebook.
	Button Login_Google;			//tasto per il login con Google+.
	Button Like_Google;				//tasto per mettere mi piace su Google Plus.
	Button Like_Facebook;			//tasto per mettere mi piace su Facebook.
	Button Like_LinkedIn;			//tasto per mettere mi piace su LinkedIn.
	CheckBox check;					//checkbox termini e condizioni.
	SharedPreferences prefs;		//istanza preference applicazione.
	SharedPreferences.Editor editor;//prefereference editor.
	
	String google_title;			//titolo bottone login con Google.
	String facebook_title;			//titolo bottone login con Facebook.
	String condition_title;			//titolo condizioni termini e utilizzo.
	String like_title;				//titolo mi piace.
	String state;					//status.
	
	TextView LikeUS;				//titolo "segui" colleghi social network.
	
	AQuery aq;						//istanza androidquery.
	TextView Privacy;				//bottone privacy.
	
	/*
	 * GOOGLE ANALYTICS 
	 * 
	 * ISTANZA TRACCIAMENTO CONTROLLO LOG APPLICAZIONE
	 */
	private Tracker mGaTracker;			//GA Tracker.
	private GoogleAnalytics mGaInstance;//GA Istanza

	
	TelephonyManager tm; //TelephonyManager del telefono.
	
	String gmail=null; //account Google del dispositivo.
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//rimuove barra del titolo.
		setContentView(R.layout.spf_login);				//setta layout.
		
		/** PUBBLICITA GOOGLE ADS
		 * 
		 * AREA DEDICATA ALLA PUBBLICITA'
		 */
		RelativeLayout Pubblicita = (RelativeLayout) findViewById(R.id.pubb_ad);	//richiama view in XML e imposta in relativelayout.
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this); //preference applicazione.
		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); 
		
		/*
		 * GOOGLE ANALYTICS
		 *  
		 * CARICA LA INSTANZA DI GOOGLE ANALYTICS
		 */
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		
		/*
		 * GOOGLE ACCOUNT
		 * 
		 * RECUPERA IL PRIMO ACCOUNT GOOGLE DEL DISPOSITIVO
		 */
		AccountManager manager = (AccountManager) getSystemService( ACCOUNT_SERVICE );
		Account[] list = manager.getAccounts();

		for(Account account: list)
		{
		    if(account.type.equalsIgnoreCase("com.google"))
		    {
		        gmail= account.name;
		        break;
		    }
		}
		
		/**
		 * CONTROLLA SE C' E' STATO UN LOGIN PRECEDENTE.
		 * SE SI' PASSA AL MAIN MENU DIRETTAMENTE.
		 */
		save_user = new SaveData(this);	//oggetto per salvataggio su preference.
		if(save_user.getName().length()>1){
			Intent in = new Intent().setClass(Sp_Login.this, Sp_MainMenu.class);
			startActivity(in);
			finish();
		}
		
		/*
		 * CERCO I TASTI NEL LATOUT E LI ASSEGNO
		 * LI DICHIARO DIRETTAMENTE COME BUTTON.
		 */
		Login_Facebook= (Button) findViewById(R.id.login_facebook);
		Login_Google= (Button) findViewById(R.id.login_google);
		LikeUS = (TextView) findViewById(R.id.title_likeus);
		Like_Google = (Button) findViewById(R.id.like_google);
		Like_Facebook = (Button) findViewById(R.id.like_facebook);
		Privacy = (TextView) findViewById(R.id.text_conditions);
		check = (CheckBox) findViewById(R.id.checkBox1);

		/*
		 * IMPOSTO I TITOLI PER TRADUZIONE
		 */
		if((prefs.getString("language", "")).equals("Italiano")) //se la lingua in preference e' italiano
		{
			facebook_title="Accedi con Facebook";
			google_title="Accedi con Google+";
			condition_title="Accetto di aver letto i \n termini e le condizioni d' uso";
			like_title = "Seguici su: ";
		}
		else
		{
			facebook_title="Login with Facebook";
			google_title="Login with Google+";
			condition_title="I accept and read \n terms and condition!";
			like_title = "Follow Us:";
		}
		
		/*
		 * IMPOSTO I TITOLI DEI BOTTONI E ALTRE VIEW
		 */
		Privacy.setText(condition_title);
		Login_Facebook.setText(facebook_title);
		Login_Google.setText(google_title);
		LikeUS.setText(like_title);
		
		/*
		 * SETTO BOTTONI A FALSO E CAMBIO LORO ALPHA
		 */
		Login_Facebook.setEnabled(false);	
		Login_Google.setEnabled(false);
	    alphaUp = new AlphaAnimation(0.45f, 0.45f);
	    alphaUp.setFillAfter(true);
	    Login_Facebook.startAnimation(alphaUp);
	    Login_Google.startAnimation(alphaUp);
	    
		prefs = PreferenceManager.getDefaultSharedPreferences(this);  //Setto la cartella preference
		state = prefs.getString("login_state","");
		
		/*
		 * SE CELLE SCORSO LOGIN LA VARIABILE login_state era a "on" allora viene settato il tasto a vero e l alpha ad opaco.
		 * IN CASO CONTRARIO VIEVNE LASCIATO ESATTAMENTE COM'ENRA SE L' UTENTE NON HA ANCORA CLICCATO "Accetto termini"
		 */
		if((prefs.getString("login_state","")).equals("login_on")){
			check.setChecked(true);
			Login_Facebook.setEnabled(true);	
			Login_Google.setEnabled(true);
		    alphaUp.setFillAfter(false);
		    Login_Facebook.startAnimation(alphaUp);
		    Login_Google.startAnimation(alphaUp);
		}
		else{ //altrimenti lo lascio come non e' mai stato.
			Login_Facebook.setEnabled(false);	
			Login_Google.setEnabled(false);
		    alphaUp.setFillAfter(true);
		    Login_Facebook.startAnimation(alphaUp);
		    Login_Google.startAnimation(alphaUp);
		    check.setChecked(false);
		}
		
		/*
		 * CLICCANDO SUL TESTO DEI TERMINI E CONDIZIONI
		 * SI APRE LA PAGINA DELLA PRIVACY.
		 */
		Privacy.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				Intent in = new Intent().setClass(Sp_Login.this,Spf_Privacy.class);
				startActivity(in);
				
			}
		});
		
		
		check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					/*
					 * SE IL CHECKBOX VIENE CLICCATO ED E' ATTIVATO ALLORA: 
					 * SETTA I BOTTONI A TRUE E ABBASSA L ALPHA PER FARLI APPARIRE 
					 * SCRIVENDO NELLE PREFERENECE 
					 * LOGIN_STATE A ON.
					 * IN CASO CONTRARIO USO L' OPERAZIONE INVERSA
					 */
					if(check.isChecked()){
						Login_Facebook.setEnabled(true);	
						Login_Google.setEnabled(true);
					    alphaUp.setFillAfter(false);
					    Login_Facebook.startAnimation(alphaUp);
					    Login_Google.startAnimation(alphaUp);
					    editor.putString("login_state", "login_on");
					    editor.commit();
					}
					else{
						Login_Facebook.setEnabled(false);	
						Login_Google.setEnabled(false);
					    alphaUp.setFillAfter(true);
					    Login_Facebook.startAnimation(alphaUp);
					    Login_Google.startAnimation(alphaUp);
					    editor.putString("login_state", "login_of");
					    editor.commit();
					}
			}
		});
				/*
				 * CONTROLLA SE C' E' CONNESSIONE A INTERNET.
				 */
		if (!Utils.isNetworkAvailable(getApplicationContext())) 
		{
			Utils.showAlert(getApplicationContext(),Sp_Login.this);
		}
		
		/*
		 * FINE CONTROLLA CONNESSIONE INTERNET.
		 */
		
		/**
		 * ATTIVITA AL CLICK DEL TASTO 
		 * PER IL LOGIN TRAMITE Facebook
		 */
		Login_Facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { //quando clicco sul tasto
				mGaTracker.sendView("/FacebookLogin"); //aggiorna il tracciamento di Google Analytics
				auth_facebook(); //avvia operazione autenticazione Facebook
			}
			});
		/**
		 *  FINE CLICK FACEBOOK
		 */

		/**
		 * ATTIVITA AL CLICK DEL TASTO 
		 * PER IL LOGIN GOOGLE+
		 */
		Login_Google.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mGaTracker.sendView("/GoogleLogin");
				make_google_login(Urls.SOCIAL_LOGIN, gmail, "no-name", "no-surname", "no-imei", "no-number", "no-sim");
			}
			});
		/**
		 *  FINE CLICK GOOGLE
		 */
		
		
		
		/**
		 * ATTIVITA AL CLICK DEL TASTO 
		 * MI PIACE SU Google+
		 */
		Like_Google.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				new AlertDialog.Builder(Sp_Login.this).setMessage("Vuoi chiudere l'applicazione \n e andare sulla pagina Google \n di Examplecorp?").setCancelable(false).setPositiveButton("Continua", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(Intent.ACTION_VIEW); 
						i.setData(Uri.parse(Urls.Like_Google)); 
						
						startActivity(i);
					}
					}).setNegativeButton("Annulla", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
					}).show();
			}
			});
		/**
		 *  FINE CLICK MI PIACE GOOGLE+
		 */
		
		/**
		 * ATTIVITA AL CLICK DEL BOTTONE 
		 * MI PIACE SU Facebook
		 */
		Like_Facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				new AlertDialog.Builder(Sp_Login.this).setMessage("Vuoi chiudere l'applicazione \n e andare sulla pagina Facebook \n di Examplecorp?").setCancelable(false).setPositiveButton("Continua", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(Intent.ACTION_VIEW); 
						i.setData(Uri.parse(Urls.Like_Facebook)); 
						
						startActivity(i);
					}
					}).setNegativeButton("Annulla", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
					}).show();
			}
			});
		/**
		 *  FINE CLICK FACEBOOK
		 */
		
	
		/*
		 * IMPOSTO ISTANZA SALVATAGGIO IN PREFERENCE.
		 */
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
	/*
	 * EOF onCreate class
	 */
	}
	
	/*
	 * MENU IN ALTO
	 */
	public boolean onCreateOptionsMenu(Menu menu) 
	   {
		//rinomina about
		menu.add("About").setIcon(R.drawable.info_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	   }  
	
	/*
	 * GESTIONE VOCI DEL MENU
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		//se ho premuto about
	    if(item.getTitle().equals("About"))
	    {
	    	AboutUs helpDialog = new AboutUs(this);
	    	helpDialog.setTitle("About US");
	    	helpDialog.show();
	    }

	    return true;
	}
	
	/*
	 * CLICK BACKPRESSED (TASTO DEL TELEFONO ANDROID)
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Chiusura dell applicazione")
            .setMessage("Sei sicuro di voler uscire?")
            .setPositiveButton("Si", new DialogInterface.OnClickListener()
        {
		@Override
		public void onClick(DialogInterface dialog, int which) {
    	 //il luogo dove chiudere l'applicazione
    	 
    	 finish();
		}

    })
     .setNegativeButton("No", null)
     .show();
       
    }
	
	
	/**
	 * auth_facebook()
	 * 
	 * AVVIA L'AUTHENTICAZIONE FACEBOOK.
	 */
	public void auth_facebook(){
		FacebookHandle handle = new FacebookHandle(this, Utils.APP_ID, PERMISSIONS); //controlla i permessi			
		 AQuery aq = new AQuery(this);

		String url = "https://graph.facebook.com/me/"; //url a cui collegarmi
		aq.auth(handle).ajax(url, JSONObject.class, this, "facebookCb");
	} //fine auth_facebook
	
	
	/**
	 * facebookCb
	 * 
	 * CALLBACK (RITORNO) AUTENTICAZIONE FACEBOOK
	 */
	public void facebookCb(String url, JSONObject json, AjaxStatus status){  
		String my_id="";
		String useremail="";
		String name="";
		String surname="";
		String nickname="";
		
		try {
            my_id =json.getString("id"); //ricevo id di facebook 
            useremail =json.optString("email"); //ricevo email di facebook, vuota senza il permesso
            name =json.getString("first_name"); //ricevo nome di facebook
            surname =json.getString("last_name"); //ricevo cognome di facebook
            nickname =json.optString("username"); //ricevo nickname di facebook, se c'e'
   


    		 openLoadingDialog(); //apre dialog di caricamento
    		//facciamo il login facebook
    	
    		make_login(Urls.SOCIAL_LOGIN,useremail,name,surname,"1234567","1234567","1234567");
    		save_user.SaveToPhone(name,surname,nickname,my_id);

        } catch (Exception e) { //autenticazione fallita o profilo incompleto
        	Toast.makeText(this, "Login con Facebook non riuscito", Toast.LENGTH_LONG).show();
        }
		
		
	}
	/**
	 * openLoadingDialog: dialog di attesa durante il login.
	 */
	public void openLoadingDialog(){
		myProgressDialog = new ProgressDialog(this);
		myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myProgressDialog.setMessage("Login, Attendere prego...");
		myProgressDialog.setCancelable(true);
		myProgressDialog.show();
	}
	

	/**
	 * LoginRegisterWithFacebook(String email, String password)
	 * 
	 * invia email e password al server di login social.
	 * 
	 */
	public void LoginRegisterWithFacebook(String email, String password) {

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("email", email);
		params.put("password", password);


		AQuery aq = new AQuery(this);
		String url = Urls.SOCIAL_LOGIN;
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				System.out.println("json:"+json);

			}
		});


} // FINE LoginRegisterWithFacebook
	   
	
	
	
	
	/**SEZIONE AUTHENTICAZIONE 
	 * 
	 * FACEBOOK 
	 * */
	
	
    private final int ACTIVITY_SSO = 1000; //codice richiesta per il login SSO di facebook 
	
		/**
	 * auth_facebook_sso
	 * 
	 * AUTHENTICAZIONE CON SSO FACEBOOK.
	 */
	public void auth_facebook_sso(){
		
		handle = new FacebookHandle(this, Utils.APP_ID, PERMISSIONS);
		handle.sso(ACTIVITY_SSO);
		AQuery aq = new AQuery(this);

		String url = "https://graph.facebook.com/me/feed";
		aq.auth(handle).ajax(url, JSONObject.class, this, "facebookCb");
	} 
	
	
	/**SEZIONE AUTHENTICAZIONE 
	 * 
	 * FACEBOOK */
	
	
	
	/**
	 * make_login(String url, String email, String name, String surname, String imei, String simnumber, String simoperator)
	 * 
	 * invia al server i dati del login con facebook.
	 * 
	 */
	public void make_login(String url,String email,String name, String surname,String imei, String simnumber,String simoperator) {

		//HashMap parametri da passare
		Map<String, Object> params = new HashMap<String, Object>();

		//setta i parametri 
		params.put("facebook_email", email);
		params.put("facebook_name", name);
		params.put("facebook_surname", surname);
		params.put("facebook_imei", imei);
		params.put("facebook_phonenumber", simnumber);
		params.put("facebook_operator", simoperator);

		//androidquery
		AQuery aq = new AQuery(this);
		new SaveData(Sp_Login.this); //crea istanza save su preference
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
			
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status)
			{
				if(json != null)
				{
					try {
						if(json.getString(KEY_SUCCESS) != null) //se mi ritorna che l operazione ha avuto successo
						{
							String res = json.getString(KEY_SUCCESS);	//ricaveo risultato
							if(Integer.parseInt(res) == 1) //se facebook e' riuscito a cavare dati
							{
				    			JSONObject json_user = json.getJSONObject("user"); //recupero stringa json con svariate info
                                	/**
                                	 * PRENDO I DATI RICEVUTI SU APPLICAZIONE. 
                                	 */
                                 save_user.SaveUser(json_user.getString(KEY_NAME), //nome
                                 				   json_user.getString(KEY_SURNAME), //cognome
                                 				   json_user.getString(KEY_EMAIL),	//email
                                 				   json.getString(KEY_UID),			//uid
                                 				   json_user.getString(KEY_CREATED_AT)); //data creazione
				    			
				    			
				    			Intent in = new Intent().setClass(Sp_Login.this, Sp_MainMenu.class);
				    			startActivity(in);
				    			finish();
							}
							else { //in caso non sia riuscito il login
								String errorMsg = json.getString(KEY_ERROR_MSG);
								Toast.makeText(Sp_Login.this, errorMsg, Toast.LENGTH_LONG).show();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				myProgressDialog.cancel();  //chiude il dialog di caricamento
			}
		});
		
	} // FINE make_login

	

	/**
	 * make_google_login(String url, String email, String name, String surname, String imei, String simnumber, String simoperator)
	 * 
	 * invia al server i dati del login con google.
	 * 
	 */
	public void make_google_login(String url,String email,String name, String surname,String imei, String simnumber,String simoperator) {

		//HashMap parametri da passare
		Map<String, Object> params = new HashMap<String, Object>();

		//setta i parametri 
		params.put("google_email", email);
		params.put("google_name", name);
		params.put("google_surname", surname);
		params.put("google_imei", imei);
		params.put("google_phonenumber", simnumber);
		params.put("google_operator", simoperator);

		//androidquery
		AQuery aq = new AQuery(this);
		new SaveData(Sp_Login.this); //crea istanza save su preference
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
			
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status)
			{
				if(json != null)
				{
					try {
						if(json.getString(KEY_SUCCESS) != null) //se mi ritorna che l operazione ha avuto successo
						{
							String res = json.getString(KEY_SUCCESS);	//ricaveo risultato
							if(Integer.parseInt(res) == 1) //se il login e' riuscito
							{
				    			JSONObject json_user = json.getJSONObject("user"); //recupero stringa json con svariate info
                                	/**
                                	 * PRENDO I DATI RICEVUTI SU APPLICAZIONE. 
                                	 */
                                 save_user.SaveUser(json_user.getString(KEY_NAME), //nome
                                 				   json_user.getString(KEY_SURNAME), //cognome
                                 				   json_user.getString(KEY_EMAIL),	//email
                                 				   json.getString(KEY_UID),			//uid
                                 				   json_user.getString(KEY_CREATED_AT)); //data creazione
				    			
				    			
				    			Intent in = new Intent().setClass(Sp_Login.this, Sp_MainMenu.class);
				    			startActivity(in);
				    			finish();
							}
							else { //in caso non sia riuscito il login
								String errorMsg = json.getString(KEY_ERROR_MSG);
								Toast.makeText(Sp_Login.this, errorMsg, Toast.LENGTH_LONG).show();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if(myProgressDialog != null) //il login google non apre il dialog di caricamento
				{
					myProgressDialog.cancel();  //chiude il dialog di caricamento
				}
			}
		});
		
	} // FINE make_google_login
	
	/*
	 * ONSTART 
	 * 
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	
	@Override
	public void onStart() { 
		super.onStart(); 
		/*
		 * INVIA EVENTO A GOOGLE ANALYTICS
		 */
		mGaTracker.sendView("/LoginMenu");}
	
	
}
