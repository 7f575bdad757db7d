/*
 * On creation it reloads preferences when Variables.bGetPreferenses is set, then goes one of two
 * ways. When Variables.iWriteSMS is 1 it opens the device's messaging app through a PendingIntent;
 * otherwise it forwards to the conversation list. In both cases it finishes itself, so it never
 * stays on the back stack.
 */
package com.raldatro.fakesms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

public class Activity_Notifications_02 extends Activity{

		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_01); 
		
		if(Variables.bGetPreferenses)
		{//get preferences
			PreferenceApp.PrefGet18(Activity_Notifications_02.this);		
		}		
				
		
		// iWriteSMS is 1 only when CheckerApp.CheckerWriteSMS could read back its test message
		// from the SMS provider.
		if (Variables.iWriteSMS==1)
		{
			String SMS_MIME_TYPE = "vnd.android-dir/mms-sms";
			Intent defineIntent = new Intent(Intent.ACTION_MAIN);
			defineIntent.setType(SMS_MIME_TYPE);					
			PendingIntent pendingIntent = PendingIntent.getActivity(Activity_Notifications_02.this, 0, defineIntent, 0);
			// A cancelled PendingIntent is ignored, so the activity still finishes.
			try{pendingIntent.send();}catch (PendingIntent.CanceledException e) {}
			
			finish();	
		}else{		
			Intent i01 = new Intent(Activity_Notifications_02.this, Activity_SMSAll_02.class);
			i01.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(i01);		
		}
				
		
	}	

}
