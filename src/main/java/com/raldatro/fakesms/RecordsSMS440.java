/*
 * Same archive-and-alarm flow as RecordsSMS302, used when the write mode is 2, with a person field
 * and a message type. RecSchedule and RecToArchive2 both clean and archive the record; only
 * RecSchedule also sets the alarm through Schedule101. When the alarm fires, ReceiverApp02 calls
 * RecFromArchive, which loads the row by date and has RecToPhoneFromArchive post a
 * Notifications_04 notification with its fields, leaving the archived row in place.
 * RecToPhoneDirect inserts into the provider only in write mode 1, and always notifies.
 */
package com.raldatro.fakesms;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordsSMS440 {

	static boolean bSent = false;
	static Calendar cEvent;

	static String uri3 = "content://sms";

	static String newLine = "";
	static String newColumn = "";
	static int idLast = 0;

	static boolean bCheck = false;

	public static void ManagerMain(Context context, String Body,
			String Address, long lTime, String sWhere, String Read,
			String sPerson) {

		long lNow = System.currentTimeMillis();

		// Same window as RecordsSMS302: anything older than about 2 h 47 min is dropped.
		if (lNow <= (lTime + 10000000)) {
			RecSchedule(context, Body, Address, lTime, sWhere, Read, sPerson);
		}
	}

	/**
	 * Archives like RecSchedule but sets no alarm, so the row is stored without being scheduled
	 * for delivery.
	 */
	public static boolean RecToArchive2(Context context, String Body,
			String Address, long lTime, String sWhere, String Read,
			String sPerson) {

		boolean isCheck = false;

		List<ItemsSms> lst = new ArrayList<ItemsSms>();

		newLine = System.getProperty("line.separator");
		newColumn = ";";

		String sSubject = "";
		String sType = "0";

		// Type "1" for any target URI containing "inbox", "2" for every other one.
		if (sWhere.contains("inbox")) {
			sType = "1";
		} else {
			sType = "2";
		}

		String sDate = String.valueOf(lTime);
		// Whole seconds, narrowed to int.
		int date_sec = (int) (lTime / 1000);

		String cleanAddress = Address.replaceAll(newLine, "");
		cleanAddress = cleanAddress.replaceAll("\'", " ");
		cleanAddress = cleanAddress.replaceAll("\"", " ");

		// Removes line separators and turns quotes into spaces before archiving.
		String cleanBody = Body.replaceAll(newLine, "");
		cleanBody = cleanBody.replaceAll("\'", " ");
		cleanBody = cleanBody.replaceAll("\"", " ");

		lst.add(new ItemsSms(date_sec, cleanAddress, sDate, lTime, sSubject,
				cleanBody, Read, "status", sType, sPerson, "Lat", "Lon",
				sWhere));

		try {
			RecToArchive(context, lst);
		} catch (Exception e) {
		}

		return isCheck;

	}

	public static boolean RecSchedule(Context context, String Body,
			String Address, long lTime, String sWhere, String Read,
			String sPerson) {

		boolean isCheck = false;

		List<ItemsSms> lst = new ArrayList<ItemsSms>();

		newLine = System.getProperty("line.separator");
		newColumn = ";";

		String sSubject = "";
		String sType = "0";

		// Same type rule as RecToArchive2.
		if (sWhere.contains("inbox")) {
			sType = "1";
		} else {
			sType = "2";
		}

		String sDate = String.valueOf(lTime);
		int date_sec = (int) (lTime / 1000);

		String cleanAddress = Address.replaceAll(newLine, "");
		cleanAddress = cleanAddress.replaceAll("\'", " ");
		cleanAddress = cleanAddress.replaceAll("\"", " ");

		String cleanBody = Body.replaceAll(newLine, "");
		cleanBody = cleanBody.replaceAll("\'", " ");
		cleanBody = cleanBody.replaceAll("\"", " ");

		lst.add(new ItemsSms(date_sec, cleanAddress, sDate, lTime, sSubject,
				cleanBody, Read, "status", sType, sPerson, "Lat", "Lon",
				sWhere));

		try {
			RecToArchive(context, lst);
		} catch (Exception e) {
		}

		// Schedules delivery at lTime, keyed by the same millisecond string used as Date0.
		com.raldatro.fakesms.Schedule101.ScheduleSetFSms(context, lTime);

		return isCheck;

	}

	/**
	 * Posts a notification with the fields of the last archived item; the archived row is not
	 * deleted here.
	 */
	public static boolean RecToPhoneFromArchive(Context context,
			List<ItemsSms> lst) {

		boolean isCheck = false;

		String sAddress = "";
		String sDate = "0";
		String sBody = "";
		String sPerson = "";
		String sRead = "";
		String sWhereBox = "";

		try {
			for (final ItemsSms itm : lst) {
				sAddress = itm.getAddress0();
				sDate = itm.getDate0();
				sBody = itm.getBody0();
				sPerson = itm.getPerson0();
				sRead = itm.getRead0();
				sWhereBox = itm.Provider0();

				// Static and not reset here, so later calls see true once any item has been read.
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

			com.raldatro.fakesms.Notifications_04.NotificationCreate(context,
					sBody, sAddress, sDate, sWhereBox);

		}

		return isCheck;
	}

	/**
	 * Date0 is the millisecond string carried by the alarm intent.
	 */
	public static boolean RecFromArchive(Context context, String Date0) {
		bSent = false;

		List<ItemsSms> lstArchive = com.raldatro.fakesms.DataSQLSMS27.RecGetOne(context,
				Date0);

		if (!lstArchive.isEmpty()) {
			bSent = RecToPhoneFromArchive(context, lstArchive);
		}
		return bSent;
	}

	public static boolean RecToArchive(Context context, List<ItemsSms> lst) {
		com.raldatro.fakesms.DataSQLSMS27.RecInsert(lst, context);
		return bSent;
	}

	public static boolean RecDelete(Context context, String sWhere) {

		String sClause = "Date0=" + sWhere;

		// The value "100000" widens the clause to every row.
		if (sWhere.equals("100000")) {
			sClause = "_id > 0";
		}

		com.raldatro.fakesms.DataSQLSMS27.RecDel(context, "TABLE_SMS", sClause);

		return bSent;
	}

	public static void RecToPhoneDirect(Context context, String Body,
			String Address, long lTime, String sWhere, String Read, int iDelay) {

		// Only mode 1 writes to the provider; in other modes the message is shown only as a
		// notification.
		if (com.raldatro.fakesms.Variables.iWriteSMS == 1) {

			Uri uri = Uri.parse(sWhere);

			ContentValues values = new ContentValues();

			values.put("address", Address);
			values.put("body", Body);
			// Uses the supplied time as given, unlike RecordsSMS302.RecToPhone2, which uses the
			// current time.
			values.put("date", lTime);
			values.put("read", Read);

			context.getContentResolver().insert(uri, values);
		}

		bCheck = true;

		com.raldatro.fakesms.Notifications_04.NotificationCreate(context,
				Body, Address, "", sWhere);

	}

}
