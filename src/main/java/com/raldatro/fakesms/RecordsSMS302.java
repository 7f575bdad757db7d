/*
 * Stores a message in the DataSQLSMS27 archive and later writes it into an SMS content provider.
 * ManagerMain calls RecSchedule, which strips line breaks and quotes, archives the record and sets
 * an alarm at its time; when the alarm fires, ReceiverApp02 calls RecFromArchive with that time,
 * RecToPhone inserts the record at the URI it was saved with, posts a Notifications_01
 * notification and deletes the archived row. RecToPhone2 skips the archive and inserts at once
 * with the current time. All methods share static fields.
 */
package com.raldatro.fakesms;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordsSMS302 {

	static boolean bSent = false;
	static Calendar cEvent;

	static String uri3 = "content://sms";

	static String newLine = "";
	static String newColumn = "";
	static int idLast = 0;

	static boolean bCheck = false;

	public static void ManagerMain(Context context, String Body,
			String Address, long lTime, String sWhere, String Read) {

		long lNow = System.currentTimeMillis();

		// Skips messages more than 10,000,000 ms (about 2 h 47 min) in the past; a time one hour
		// ago is still scheduled and then fires right away.
		if (lNow <= (lTime + 10000000)) {
			RecSchedule(context, Body, Address, lTime, sWhere, Read);
		}
	}

	public static boolean RecSchedule(Context context, String Body,
			String Address, long lTime, String sWhere, String Read) {

		boolean isCheck = false;

		List<ItemsSms> lst = new ArrayList<ItemsSms>();

		newLine = System.getProperty("line.separator");
		newColumn = ";";

		String sPerson = "";
		String sSubject = "";

		String sDate = String.valueOf(lTime);
		// Whole seconds; e.g. 1,500,000,000,123 ms becomes 1,500,000,000.
		int date_sec = (int) (lTime / 1000);

		// Line separators are removed and quotes become spaces, e.g. It's "ok" turns into It s  ok
		// .
		String cleanAddress = Address.replaceAll(newLine, "");
		cleanAddress = cleanAddress.replaceAll("\'", " ");
		cleanAddress = cleanAddress.replaceAll("\"", " ");

		String cleanBody = Body.replaceAll(newLine, "");
		cleanBody = cleanBody.replaceAll("\'", " ");
		cleanBody = cleanBody.replaceAll("\"", " ");

		lst.add(new ItemsSms(date_sec, cleanAddress, sDate, lTime, sSubject,
				cleanBody, Read, "status", "sType", sPerson, "Lat", "Lon",
				sWhere));

		try {
			RecToArchive(context, lst);
		} catch (Exception e) {
		}

		// The alarm carries lTime as Date0, the same key RecGetOne and RecDelete use to find this
		// row.
		com.raldatro.fakesms.Schedule101.ScheduleSetFSms(context, lTime);

		return isCheck;

	}

	public static boolean RecToPhone(Context context, List<ItemsSms> lst) {

		boolean isCheck = false;

		String sAddress = "";
		String sDate = "0";
		String sBody = "";
		String sPerson = "";
		String sRead = "";
		String sWhereBox = "";

		try {
			// Only the last item's values survive the loop.
			for (final ItemsSms itm : lst) {
				sAddress = itm.getAddress0();
				sDate = itm.getDate0();
				sBody = itm.getBody0();
				sPerson = itm.getPerson0();
				sRead = itm.getRead0();
				sWhereBox = itm.Provider0();

				// Static and not reset in this class, so it stays true across calls once set.
				bCheck = true;
			}
		} catch (Exception e) {
		}

		if (bCheck) {

			ContentValues values = new ContentValues();
			values.put("address", sAddress);
			values.put("date", sDate);
			values.put("body", sBody);
			values.put("person", sPerson);
			values.put("read", sRead);

			// The target URI comes from the archived sWhere, so the row goes to whichever box the
			// message was saved for.
			context.getContentResolver().insert(Uri.parse(sWhereBox), values);

			com.raldatro.fakesms.Notifications_01.NotificationCreate(context,
					sBody, sAddress, sDate, sWhereBox);

		}

		// Runs after the insert, so the archived row is removed once delivered; with no items
		// sDate stays "0".
		RecDelete(context, sDate);

		return isCheck;
	}

	public static boolean RecFromArchive(Context context, String Date0) {
		bSent = false;

		List<ItemsSms> lstArchive = com.raldatro.fakesms.DataSQLSMS27.RecGetOne(context, Date0);

		if (!lstArchive.isEmpty()) {
			bSent = RecToPhone(context, lstArchive);
		}
		return bSent;
	}

	public static boolean RecToArchive(Context context,
			List<ItemsSms> lst) {
		com.raldatro.fakesms.DataSQLSMS27.RecInsert(lst, context);
		return bSent;
	}

	public static boolean RecDelete(Context context, String sWhere) {

		// The clause is built from the numeric millisecond string, e.g. Date0=1500000000123.
		String sClause = "Date0=" + sWhere;

		// "100000" clears the whole table
		if (sWhere.equals("100000")) {
			sClause = "_id > 0";
		}

		com.raldatro.fakesms.DataSQLSMS27.RecDel(context, "TABLE_SMS", sClause);

		return bSent;
	}

	public static void RecToPhone2(Context context, String Body,
			String Address, long lTime, String sWhere, String Read, int iDelay) {

		// The insert stamps the current time; lTime is not used.
		long lNow = System.currentTimeMillis();

		bCheck = true;

		Uri uri = Uri.parse(sWhere);

		ContentValues values = new ContentValues();
		values.put("address", Address);
		values.put("body", Body);
		values.put("date", lNow);
		values.put("read", Read);

		context.getContentResolver().insert(uri, values);

		com.raldatro.fakesms.Notifications_01.NotificationCreate(context, Body,
				Address, "", sWhere);

	}

}
