/*
 * Static getters return the top activity and the application context from ExtendedApplication's
 * static fields; both setters have empty bodies and store nothing.
 */
package app.context;

import android.app.Activity;
import android.content.Context;

import hk.com.lanberel.ExtendedApplication;

public abstract class ContextProvider
{


	public static Context getActivityContext() {
		return ExtendedApplication.topActivity;
	}
	
	public static void setAcitivityContext(Activity context) {
		
	}
	
	public static Context getApplicationContent() {
		return ExtendedApplication.appContext;
	}
	
	public static void setApplicationContext(Context context) {
		
	}
}
