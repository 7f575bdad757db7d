package com.raldatro.fakesms;

import static com.raldatro.fakesms.OwnStoreTest.click;
import static com.raldatro.fakesms.OwnStoreTest.compose;
import static com.raldatro.fakesms.OwnStoreTest.conversations;
import static com.raldatro.fakesms.OwnStoreTest.lastNotification;
import static com.raldatro.fakesms.OwnStoreTest.messages;
import static com.raldatro.fakesms.OwnStoreTest.notifications;
import static com.raldatro.fakesms.OwnStoreTest.pick;
import static com.raldatro.fakesms.OwnStoreTest.waitFor;
import static com.raldatro.fakesms.ScreensTest.leftOpen;
import static com.raldatro.fakesms.ScreensTest.open;
import static com.raldatro.fakesms.ScreensTest.tapMenu;
import static com.raldatro.fakesms.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The phone's SMS store and contacts, through the stand-ins that the host registers. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	Context app = RuntimeEnvironment.getApplication();
	ContentResolver resolver = app.getContentResolver();

	@Before
	public void freshProcess() {
		Variables.bGetPreferenses = true;
		Start.connectPhone(true);
	}

	/** The phone's messages as "address type read: body", oldest first. */
	List<String> phoneSms() {
		List<String> rows = new ArrayList<String>();
		// Sorting by _id gives insertion order, so "oldest first" means first inserted, not
		// earliest date.
		Cursor c = resolver.query(Uri.parse("content://sms"), null, null, null, "_id");
		while (c.moveToNext()) {
			// In Android's SMS store type 1 is inbox and 2 is sent, and read is 0 or 1.
			rows.add(c.getString(c.getColumnIndexOrThrow("address")) + " " + c.getInt(c.getColumnIndexOrThrow("type"))
					+ " " + c.getInt(c.getColumnIndexOrThrow("read")) + ": " + c.getString(c.getColumnIndexOrThrow("body")));
		}
		return rows;
	}

	void phoneHas(String box, String address, String body, long date) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("date", date);
		// The box is chosen by the URI path ("inbox" or "sent"); type and read are not put, so the
		// provider sets them.
		resolver.insert(Uri.parse("content://sms/" + box), values);
	}

	long contact(String name, String number) {
		// An empty raw contact yields the id that both data rows point at.
		long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, id);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, name);
		resolver.insert(Data.CONTENT_URI, values);
		// The same values are reused for the phone row: StructuredName.DISPLAY_NAME and
		// Phone.NUMBER are both the data1 column, so the number replaces the name there.
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, number);
		resolver.insert(Data.CONTENT_URI, values);
		return id;
	}

	String contactName(String number) {
		// PhoneLookup takes the number as the last path segment of its filter URI.
		Cursor c = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, number), null, null, null, null);
		return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)) : null;
	}

	@Test
	public void probeGivesModeOneOnlyForTheDefaultSmsAppAndLeavesNothing() {
		// As default SMS app the probe gives 1 and leaves no message in the phone's store.
		assertEquals(1, CheckerApp.CheckerWriteSMS(app));
		assertTrue(phoneSms().isEmpty());
		// Dropping the default SMS role turns the same probe to 2.
		Start.connectPhone(false);
		assertEquals(2, CheckerApp.CheckerWriteSMS(app));
	}

	@Test
	public void sendNowPutsTheMessageIntoThePhonesBoxAfterTheDelay() throws Exception {
		Activity screen = compose("5550700", "", "Hello");
		click(screen, R.id.btn_08fsms_Save1);
		// Nothing reaches the phone before the delay has run.
		assertTrue(phoneSms().isEmpty());
		waitFor(1000);
		click(screen, R.id.rb_fsms_01_sent);
		click(screen, R.id.rb_fsms_01_read);
		click(screen, R.id.btn_08fsms_Save1);
		waitFor(1000);
		// The first row has the screen's initial inbox/unread choice, the second sent/read.
		assertEquals(List.of("5550700 1 0: Hello", "5550700 2 1: Hello"), phoneSms());
		assertEquals("Hello", lastNotification(app));

		// With Variables.iWriteSMS set to 1, the direct write adds a row to the phone even with
		// date 0.
		Variables.iWriteSMS = 1;
		RecordsSMS440.RecToPhoneDirect(app, "Direct", "5550700", 0, "content://sms/inbox", "0", 0);
		assertEquals(List.of("5550700 1 0: Hello", "5550700 2 1: Hello", "5550700 1 0: Direct"), phoneSms());
	}

	@Test
	public void scheduledMessageGoesToThePhoneWhenItsAlarmFires() {
		Activity screen = compose("5550710", "", "Later");
		Calendar when = Calendar.getInstance();
		// An hour ahead, so the save schedules the message.
		when.add(Calendar.HOUR_OF_DAY, 1);
		pick(screen, when);
		click(screen, R.id.btn_08fsms_Save1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		String date = String.valueOf(alarm.getTriggerAtMs());
		assertEquals("Later", DataSQLSMS27.RecGetOne(app, date).get(0).getBody0());
		assertTrue(phoneSms().isEmpty());

		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("5550710 1 0: Later"), phoneSms());
		assertEquals("Later", lastNotification(app));
		// Once delivered, the scheduled row is gone from the app's store.
		assertTrue(DataSQLSMS27.RecGetOne(app, date).isEmpty());
	}

	@Test
	public void messagesItemAndTappedNotificationOpenThePhonesMessagingApp() {
		Activity screen = open(Activity_FSms_01.class, null);
		tapMenu(screen, R.id.menu_item_smsall);
		// In this mode the menu entry starts the phone's messaging app through the
		// vnd.android-dir/mms-sms type rather than the app's own list.
		assertEquals("vnd.android-dir/mms-sms", shadowOf(screen).getNextStartedActivity().getType());

		RecordsSMS302.RecToPhone2(app, "Hi", "5550720", 0, "content://sms/inbox", "0", 0);
		Activity tapped = open(Activity_Notifications_02.class, shadowOf(notifications(app).get(0).contentIntent).getSavedIntent());
		// Tapping a notification posted through RecordsSMS302 also starts that messaging app.
		assertEquals("vnd.android-dir/mms-sms", shadowOf(tapped).getNextStartedActivity().getType());
	}

	@Test
	public void conversationsMergeThePhonesMessagesWithTheApps() {
		leftOpen();
		phoneHas("inbox", "5550730", "Phone Nov", OwnStoreTest.at(2025, 11, 5, 10));
		phoneHas("sent", "5550730", "Phone Dec", OwnStoreTest.at(2025, 12, 5, 10));
		phoneHas("inbox", "5550740", "Old", OwnStoreTest.at(2025, 10, 1, 10));
		RecordsSMS440.RecToArchive2(app, "App Dec", "5550730", OwnStoreTest.at(2025, 12, 5, 9), "content://sms/sent", "0", "Eve");
		RecordsSMS440.RecToArchive2(app, "Newest", "5550750", OwnStoreTest.at(2025, 12, 6, 9), "content://sms/inbox", "0", "Fay");

		// Newest first: Fay (Dec 6), then 5550730, then 5550740 (Oct 1). The 5550730 row shows the
		// app row's name and text "App Dec" though "Phone Dec" is an hour later, and a number with
		// no stored name shows the number itself.
		assertEquals(List.of("Fay: Newest", "Eve: App Dec", "5550740: Old"), conversations(open(Activity_SMSAll_02.class, null)));
		Activity conversation = open(Activity_SMSOne_01.class, new Intent().putExtra("Address", "5550730"));
		// Within the conversation the rows of both stores are merged by time.
		assertEquals(List.of("[2025-11-05] in: Phone Nov", "[2025-12-05] out: App Dec", "out: Phone Dec"), messages(conversation));
		// These two readers are called only so that leftOpen can show they close what they open.
		DataSQLSMS27.GetOriginalSmsGroup_(app, "5550730");
		DataSQLSMS27.RecGet_old(app);
		assertEquals(List.of(), leftOpen());

		// A phone row with a null body and date 0 must also be read without leaving a cursor open.
		phoneHas("inbox", "5550790", null, 0);
		DataSQLSMS27.GetOriginalSmsPerAddress(app, "5550790");
		assertEquals(List.of(), leftOpen());
	}

	@Test
	public void pickedContactFillsNumberAndName() {
		long id = contact("Gus", "+1-555-0760");
		Activity screen = open(Activity_FSms_01.class, null);
		click(screen, R.id.tv_fsms_01_Contact);
		Intent pick = shadowOf(screen).getNextStartedActivity();
		Uri picked = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// The contact's "+1-555-0760" arrives as "15550760": the plus and dashes are dropped.
		assertEquals("15550760", text(screen, R.id.et_fsms_01_phoneNumber));
		assertEquals("Gus", text(screen, R.id.et_fsms_01_phoneName));
	}

	@Test
	public void saveAddsANewNumberWithANameAsContact() throws Exception {
		click(compose("5550770", "Hal", "Hi"), R.id.btn_08fsms_Save1);
		// contactName matches the number exactly, so this expects the app to add the contact under
		// the number as typed.
		assertEquals("Hal", contactName("5550770"));
		click(compose("5550780", "", "Hi"), R.id.btn_08fsms_Save1);
		assertEquals(null, contactName("5550780"));
	}
}
