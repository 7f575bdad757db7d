/*
 * Sets a one-shot wake-up alarm at a given wall-clock time that broadcasts SEND_FAKE_SMS to
 * ReceiverApp02, carrying the time as the Date0 extra so the receiver can find the archived
 * message.
 */
package com.raldatro.fakesms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class Schedule101 {

	public static boolean ScheduleSetFSms(Context context, long lDate) {
		boolean isCheck = false;
		String sAction = "com.raldatro.fakesms.SEND_FAKE_SMS";
		String sExtra = "SEND_FAKE_SMS";
		int id_sec = 19000;

		try {
			// The request code is the time in seconds, so alarms in different seconds get separate
			// PendingIntents, while two in the same second share one, and the later call replaces
			// the earlier.
			id_sec = (int) (lDate / 1000);
		} catch (Exception e) {
		}

		try {
			Intent alarmIntent = new Intent(context,
					com.raldatro.fakesms.ReceiverApp02.class);
			alarmIntent.setAction(sAction);
			alarmIntent.putExtra("sCommand", sExtra);
			alarmIntent.putExtra("Date0", String.valueOf(lDate));

			PendingIntent pi = PendingIntent.getBroadcast(context, id_sec,
					alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP fires at the wall-clock time even if the device is asleep.
			am.set(AlarmManager.RTC_WAKEUP, lDate, pi);

		} catch (Exception e) {
		}

		return isCheck;
	}

}
