/*
 * Handles the alarm broadcast set by Schedule101: for the SEND_FAKE_SMS action it reads the Date0
 * extra and hands it to RecordsSMS440 when the write mode is 2, otherwise to RecordsSMS302.
 */
package com.raldatro.fakesms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverApp02 extends BroadcastReceiver {

	static PendingIntent pi;
	static AlarmManager am;
	static boolean isCheck = false;
	static String sCommand = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		sCommand = "";

		String action = intent.getAction();
		// sCommand is read but only passed along; dispatch depends on the action alone.
		sCommand = intent.getStringExtra("sCommand");

		if (action.equals("com.raldatro.fakesms.SEND_FAKE_SMS")) {

			String Date0 = intent.getStringExtra("Date0");
			isCheck = ActionOnSendFakeSms(context, sCommand, Date0);

		}
	}

	private static boolean ActionOnSendFakeSms(Context context,
			String Command, String Date0) {

		// Loads preferences first so iWriteSMS holds the stored mode, not its default 0, before
		// choosing a class.
		if (com.raldatro.fakesms.Variables.bGetPreferenses) {
			com.raldatro.fakesms.PreferenceApp.PrefGet18(context);
		}

		if (com.raldatro.fakesms.Variables.iWriteSMS == 2) {
			com.raldatro.fakesms.RecordsSMS440.RecFromArchive(context, Date0);
		} else {
			com.raldatro.fakesms.RecordsSMS302.RecFromArchive(context, Date0);
		}

		// Returns the static field, not the result of RecFromArchive.
		return isCheck;

	}

}
