/*
 * Posts one status-bar notification per message, which opens Activity_Notifications_02 with the
 * message's address, date and target URI when tapped. Every call reuses one fixed id, so a new
 * message replaces the shown one while a static counter raises the badge number. Vibration, light
 * and sound each sit in their own try block, so a failure in one still leaves the rest of the
 * notification to be posted. removeNotification cancels that same id.
 */
package com.raldatro.fakesms;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

public class Notifications_01 {
	/**
	 * Shared by notify and cancel; Notifications_04 uses the same value, so both classes replace
	 * each other's notification in one slot.
	 */
	private static final int NOTIFY_ME_ID = 1337;
	/**
	 * Grows by one per call and is never reset here, so the badge keeps rising until the process
	 * ends.
	 */
	private static int count = 0;

	public static void NotificationCreate(Context context, String Message,
			String sAddress, String sDate, String sWhere) {

		NotificationManager mNotificationManager;
		NotificationCompat.Builder mBuilder;

		mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.notification_sms_01)
				.setContentTitle("").setAutoCancel(true)
				.setContentText(Message).setNumber(++count);

		Intent notificationIntent = new Intent(context,
				Activity_Notifications_02.class);
		notificationIntent.putExtra("sAddress", sAddress);
		notificationIntent.putExtra("sDate", sDate);
		notificationIntent.putExtra("sWhere", sWhere);

		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
		// whose extras are overwritten by the latest message.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(contentIntent);

		try {
			Vibrator v = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null) {
				// Buzzes 100 ms at once; the pattern then waits 200 ms and alternates 200 ms on
				// and 200 ms off.
				v.vibrate(100);
				long[] pattern = { 200, 200, 200, 200, 200 };
				mBuilder.setVibrate(pattern);

			}
		} catch (Exception e) {
		}

		try {
			// Red light, 3000 ms on and 3000 ms off.
			mBuilder.setLights(Color.RED, 3000, 3000);
		} catch (Exception e) {
		}

		try {
			Uri soundUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (soundUri != null) {
				mBuilder.setSound(soundUri);
			}
		} catch (Exception e) {
		}

		try {
			mBuilder.setAutoCancel(true);
		} catch (Exception e) {
		}

		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		mNotificationManager.notify(NOTIFY_ME_ID, mBuilder.build());

	}

	/**
	 * An instance method, unlike NotificationCreate, so callers need an object.
	 */
	public void removeNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFY_ME_ID);
	}

}
