/*
 * Probes whether the app can write to the system SMS provider and records the result.
 * CheckerWriteSMS inserts a test inbox message under a fixed address, queries it back and deletes
 * it. CheckBoot stores that result in Variables.iWriteSMS and in default shared preferences under
 * "iWriteSMS". ClearSMS deletes provider messages sent from one fixed address.
 */
package com.raldatro.fakesms;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

public class CheckerApp {
			
	/**
	 Check if Fake SMS Is Default SMS APP
	 Write a Sms to database
	 Get This Sms 
	 then Delete it 	 
	 */
	public static int CheckerWriteSMS(Context context)
	{
		String AddressTst="707070707";
		// 2 means the write was not confirmed and 1 means it was read back. Exceptions from the
		// insert are swallowed, so only the query below decides.
		int CanWriteSMS=2;
		
		try{
		
		ContentValues values = new ContentValues();
		values.put("address", AddressTst);
		// Dated 300 days back: 30L*24*60*60*1000*10 = 25,920,000,000 ms. Starting from a long
		// literal keeps the product from overflowing int.
		values.put("date", System.currentTimeMillis()-30L*24*60*60*1000*10);
		values.put("body", "This is test fake sms");//messageBody		
		values.put("person", "FSMS");
		values.put("read", "1");
		
		context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);		
		
		}
		catch(IllegalStateException e){}
		catch(Exception ex){}
		
		String sUri="content://sms";		
		Uri uriSMSURI = Uri.parse(sUri);
		
		try{
		
		// Newest matching row only, through "_id DESC LIMIT 1".
		Cursor cur = context.getContentResolver().query(uriSMSURI, null,  " address  LIKE '%" + AddressTst + "%'", null, " _id DESC LIMIT 1");
		
		if (cur != null) {
			while (cur.moveToNext()) {
				CanWriteSMS=1;//succeed
				
				// Runs at most once because of the limit, and removes every provider row with
				// exactly the test address.
				context.getContentResolver().delete(Uri.parse("content://sms/"), " address=? ",  new String[]{AddressTst});
			}
			cur.close();
		}
			}
			catch(IllegalStateException e){}
			catch(Exception ex){}
		
		return CanWriteSMS;		
	}
	
	public static void CheckBoot(Context context)
	{
		Variables.iWriteSMS=CheckerWriteSMS(context);
		
		//write to settings		
		SharedPreferences app_pref;
		app_pref = PreferenceManager.getDefaultSharedPreferences(context);		
		
		SharedPreferences.Editor pref_editor = app_pref.edit();
		pref_editor.putInt("iWriteSMS", Variables.iWriteSMS);
		// commit writes synchronously, so the value is on disk before CheckBoot returns.
		pref_editor.commit();
	}
	
	public static void ClearSMS(Context context)
	{		
		context.getContentResolver().delete(Uri.parse("content://sms/"), " address=? ",  new String[]{"0555550123"});
	}
}
