/*
 * Builds and posts the notification for a message in the same way as Notifications_01, with a tap
 * target of Activity_Notifications_02 carrying address, date and target URI as extras. The
 * difference is the PendingIntent: FLAG_ONE_SHOT lets it fire only once, so a second tap on a
 * stale notification does nothing. The id is the same fixed value as in Notifications_01, so the
 * two classes share one notification slot and the newest call wins. Vibration, light and sound are
 * set in separate try blocks.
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

public class Notifications_04 {
	/**
	 * Matches the id in Notifications_01, so posts from either class replace each other.
	 */
	private static final int NOTIFY_ME_ID = 1337;
	/**
	 * Separate from Notifications_01's counter, so each class numbers its own badge.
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

		// ONE_SHOT plus UPDATE_CURRENT: the latest extras are kept, and the intent can be sent
		// once only.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(contentIntent);

		try {
			Vibrator v = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null) {
				// One 100 ms buzz now; the pattern then alternates 200 ms gaps and 200 ms pulses.
				v.vibrate(100);
				long[] pattern = { 200, 200, 200, 200, 200 };
				mBuilder.setVibrate(pattern);

			}
		} catch (Exception e) {
		}

		try {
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
	 * Cancels only the shared fixed id, whichever class posted it.
	 */
	public void removeNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFY_ME_ID);
	}

}
