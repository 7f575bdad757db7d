/*
 * Drives the compose, conversation-list and conversation screens through Robolectric against the
 * app's own message store, with the phone's providers registered but the app not made the default
 * SMS app. Static helpers type into the compose screen, pick a date through its dialogs, run
 * delays out on the main looper and read list rows back as strings through each adapter's
 * ViewHolder; PhoneTest reuses them. Several tests seed rows straight through RecordsSMS440 before
 * opening a screen. Timing matters: a send runs after a looper delay while stored times are
 * compared with the clock, so short real sleeps follow the looper steps.
 */
package com.raldatro.fakesms;

import static com.raldatro.fakesms.ScreensTest.follow;
import static com.raldatro.fakesms.ScreensTest.leftOpen;
import static com.raldatro.fakesms.ScreensTest.open;
import static com.raldatro.fakesms.ScreensTest.tapMenu;
import static com.raldatro.fakesms.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Write mode 2: the app is not the default SMS app and keeps messages in its own store. */
@RunWith(RobolectricTestRunner.class)
public class OwnStoreTest {

	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Variables' fields are static, so this one is set back to true before each test;
	 * connectPhone(false) registers the providers and leaves the app out of the default SMS role.
	 */
	@Before
	public void freshProcess() {
		Variables.bGetPreferenses = true;
		Start.connectPhone(false);
	}

	/**
	 * Opens a compose screen with no intent and types number, name and body; date and time stay as
	 * the screen filled them (the current minute, per ScreensTest), so a save with no pick is not
	 * a scheduled one.
	 */
	static Activity compose(String number, String name, String body) {
		Activity screen = open(Activity_FSms_01.class, null);
		((EditText) screen.findViewById(R.id.et_fsms_01_phoneNumber)).setText(number);
		((EditText) screen.findViewById(R.id.et_fsms_01_phoneName)).setText(name);
		((EditText) screen.findViewById(R.id.et_fsms_01_smsText)).setText(body);
		return screen;
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Lets the delay pass on the main looper; the app's stores compare with the real clock. */
	static void waitFor(long millis) throws InterruptedException {
		// Runs the tasks posted within the delay, then lets 5 ms of real time pass so that a time
		// the app checks against the clock is behind it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Thread.sleep(5);
	}

	/** Picks a date and a time in the compose screen's dialogs, as a user would. */
	static void pick(Activity screen, Calendar when) {
		click(screen, R.id.tv_fsms_01_Date);
		// The tap is expected to open a DatePickerDialog as the newest dialog; the cast fails if
		// it opened anything else.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, which is also what updateDate takes, so no adjustment is
		// made.
		date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		// The positive button is what hands the picked value to the screen; updateDate alone only
		// moves the picker.
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		click(screen, R.id.tv_fsms_01_Time);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Only hour and minute are set, so the picked time falls on a whole minute; the tests read
		// the alarm's trigger time rather than computing it from when.
		time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
		time.getButton(Dialog.BUTTON_POSITIVE).performClick();
	}

	static List<Notification> notifications(Context context) {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	static String lastNotification(Context context) {
		List<Notification> all = notifications(context);
		// Gives null when nothing has been posted, which tests compare against to show that no
		// notification came; otherwise the EXTRA_TEXT of the list's final entry.
		return all.isEmpty() ? null : all.get(all.size() - 1).extras.getString(Notification.EXTRA_TEXT);
	}

	static List<View> rows(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.lv_list_067);
		// populateItems puts the adapter's rows into the ListView so that getChildAt can reach
		// them even though no real layout pass happened.
		shadowOf(list).populateItems();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
		return rows;
	}

	/** The conversation list's rows as "person: text". */
	static List<String> conversations(Activity screen) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(screen)) {
			// The adapter keeps its ViewHolder as each row's tag; the cast fails if the list uses
			// another adapter.
			DataAdapter_SmsAll_02.ViewHolder holder = (DataAdapter_SmsAll_02.ViewHolder) row.getTag();
			texts.add(holder.Person.getText() + ": " + holder.BodyReceived.getText());
		}
		return texts;
	}

	/** A conversation's rows as "[separator] in: text" or "out: text", by the bubble shown. */
	static List<String> messages(Activity screen) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(screen)) {
			DataAdapter_SmsOne_01.ViewHolder holder = (DataAdapter_SmsOne_01.ViewHolder) row.getTag();
			// A visible separator is written in brackets before the row, a hidden one adds
			// nothing, so two rows of one day read as "[2025-12-05] out: Dec out" then "in: Dec
			// in".
			String separator = holder.separator.getVisibility() == View.VISIBLE ? "[" + holder.separator.getText() + "] " : "";
			// The row counts as incoming when the received bubble is visible; otherwise the
			// outgoing bubble's text is taken.
			boolean in = holder.BodyReceived.getVisibility() == View.VISIBLE;
			texts.add(separator + (in ? "in: " + holder.BodyReceived.getText() : "out: " + holder.BodyOutgoing.getText()));
		}
		return texts;
	}

	/** The app-stored message of that number and text, as the app's own reader gives it. */
	static ItemsSms stored(Context context, String number, String body) {
		// GetFSMSPerAddress lists the app's stored rows for that number; the first row with an
		// equal body is returned, and null tells a test the message is not stored yet.
		for (ItemsSms sms : DataSQLSMS27.GetFSMSPerAddress(context, number)) if (sms.getBody0().equals(body)) return sms;
		return null;
	}

	@Test
	public void sendNowStoresAfterTheDelayAndNotifies() throws Exception {
		Activity screen = compose("5550100", "Anna", "First");
		click(screen, R.id.btn_08fsms_Save1);
		// An immediate send shows no toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		waitFor(1000);
		ItemsSms received = stored(app, "5550100", "First");
		// With the radio buttons left as the screen set them, the row is incoming ("1") and unread
		// ("0").
		assertEquals("1", received.getType0());
		assertEquals("0", received.getRead0());
		assertEquals("Anna", received.getPerson0());
		assertEquals("First", lastNotification(app));

		((EditText) screen.findViewById(R.id.et_fsms_01_smsText)).setText("Second");
		click(screen, R.id.rb_fsms_01_sent);
		click(screen, R.id.rb_fsms_01_read);
		// Sent and read are chosen and tv_fsms_01_02 is tapped instead of the highlighted first
		// option (see ScreensTest); the save now toasts as scheduled.
		click(screen, R.id.tv_fsms_01_02);
		click(screen, R.id.btn_08fsms_Save1);
		assertEquals("Added to schedule", ShadowToast.getTextOfLatestToast());
		// Missing at 4900 ms and present 100 ms later, which pins this option's delay at 5000 ms
		// give or take the 5 ms sleeps.
		waitFor(4900);
		assertEquals(null, stored(app, "5550100", "Second"));
		waitFor(100);
		ItemsSms sent = stored(app, "5550100", "Second");
		// "2" is the sent type and "1" marks it read.
		assertEquals("2", sent.getType0());
		assertEquals("1", sent.getRead0());
		assertEquals("Second", lastNotification(app));

		// Both messages share one number, so one conversation is listed, titled with the stored
		// name.
		List<String> listed = conversations(open(Activity_SMSAll_02.class, null));
		assertEquals(1, listed.size());
		assertTrue(listed.get(0).startsWith("Anna: "));
		Activity conversation = open(Activity_SMSOne_01.class, new Intent().putExtra("Address", "5550100"));
		// Both rows fall on today, so a separator with today's yyyy-MM-dd date shows only above
		// the first.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(List.of("[" + today + "] in: First", "out: Second"), messages(conversation));
	}

	@Test
	public void scheduledMessageIsDeliveredWhenItsAlarmFires() throws Exception {
		Activity screen = compose("5550200", "Bea", "Later");
		Calendar when = Calendar.getInstance();
		// One minute ahead, so the save schedules the message instead of sending it.
		when.add(Calendar.MINUTE, 1);
		pick(screen, when);
		click(screen, R.id.btn_08fsms_Save1);
		assertEquals("Added to schedule", ShadowToast.getTextOfLatestToast());
		assertEquals(0, conversations(open(Activity_SMSAll_02.class, null)).size());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The scheduled row is found by its date, given as a string, which equals the alarm's
		// trigger time.
		assertEquals("Later", DataSQLSMS27.RecGetOne(app, String.valueOf(alarm.getTriggerAtMs())).get(0).getBody0());
		assertEquals(null, lastNotification(app));

		// Drops earlier close-guard reports so the check after the alarm sees only what its
		// handling left open.
		leftOpen();
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Later", lastNotification(app));
		assertEquals(List.of(), leftOpen());
		// The conversation is expected only once the clock has passed the trigger time, so the
		// rest of that minute plus 5 ms is slept; Math.max keeps the sleep at zero if the time has
		// already passed.
		Thread.sleep(Math.max(0, alarm.getTriggerAtMs() - System.currentTimeMillis() + 5));
		assertEquals(List.of("Bea: Later"), conversations(open(Activity_SMSAll_02.class, null)));
		String day = new SimpleDateFormat("yyyy-MM-dd").format(when.getTime());
		assertEquals(List.of("[" + day + "] in: Later"), messages(open(Activity_SMSOne_01.class, new Intent().putExtra("Address", "5550200"))));

		// Two days before the scheduled time is in the past, so this save stores the message
		// without a delay, which waitFor(0) is enough to run.
		when.add(Calendar.DAY_OF_MONTH, -2);
		pick(screen, when);
		((EditText) screen.findViewById(R.id.et_fsms_01_smsText)).setText("Past");
		click(screen, R.id.btn_08fsms_Save1);
		waitFor(0);
		assertEquals("Past", stored(app, "5550200", "Past").getBody0());
	}

	@Test
	public void deleteScheduledRemovesOnlyFutureMessages() {
		long now = System.currentTimeMillis();
		// One row a minute in the past is archived and one a minute ahead goes through
		// ManagerMain.
		RecordsSMS440.RecToArchive2(app, "Past", "5550300", now - 60000, "content://sms/inbox", "0", "");
		RecordsSMS440.ManagerMain(app, "Soon", "5550300", now + 60000, "content://sms/inbox", "0", "");
		Activity screen = open(Activity_FSms_01.class, null);
		click(screen, R.id.btn_fsms_01_delSchedule);
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		// The future row is looked up by its date and is gone, while the past row survives.
		assertTrue(DataSQLSMS27.RecGetOne(app, String.valueOf(now + 60000)).isEmpty());
		assertEquals("Past", stored(app, "5550300", "Past").getBody0());

		RecordsSMS440.ManagerMain(app, "Later", "5550300", now + 90000, "content://sms/inbox", "0", "");
		// The options-menu entry deletes the same way as the button.
		tapMenu(screen, R.id.menu_user_delete_schedule);
		assertTrue(DataSQLSMS27.RecGetOne(app, String.valueOf(now + 90000)).isEmpty());
		assertEquals("Past", stored(app, "5550300", "Past").getBody0());
	}

	@Test
	public void saveKeepsFieldsForNextStartAndResetClearsThem() {
		Activity screen = compose("5550400", "Cleo", "Kept");
		click(screen, R.id.btn_fsms_01_Save2);
		assertEquals("Changes saved", ShadowToast.getTextOfLatestToast());
		Variables.bGetPreferenses = true;
		// PhoneLast is emptied in memory, so the number shown next is expected to come from what
		// Save2 kept.
		Variables.PhoneLast = "";
		Activity next = open(Activity_FSms_01.class, null);
		assertEquals("5550400", text(next, R.id.et_fsms_01_phoneNumber));
		assertEquals("Cleo", text(next, R.id.et_fsms_01_phoneName));
		assertEquals("Kept", text(next, R.id.et_fsms_01_smsText));

		click(next, R.id.btn_fsms_01_Reset1);
		assertEquals("Changes reset", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(next, R.id.et_fsms_01_phoneNumber) + text(next, R.id.et_fsms_01_phoneName) + text(next, R.id.et_fsms_01_smsText));
		// Reset also empties the stored preferences; the "?" default tells a missing key apart
		// from an empty value.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("PhoneLast", "?"));
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("SmsTextLast", "?"));
	}

	/**
	 * Local time for a whole hour with a 1-based month: at(2025, 12, 5, 10) sets Calendar month
	 * 11, December, at 10:00:00. Milliseconds are not cleared, so they carry over from
	 * getInstance.
	 */
	static long at(int year, int month, int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, day, hour, 0, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void conversationShowsOldestFirstWithBubblesAndDateSeparators() {
		RecordsSMS440.RecToArchive2(app, "Dec in", "5550500", at(2025, 12, 5, 10), "content://sms/inbox", "0", "");
		RecordsSMS440.RecToArchive2(app, "Nov in", "5550500", at(2025, 11, 5, 10), "content://sms/inbox", "0", "");
		RecordsSMS440.RecToArchive2(app, "Dec out", "5550500", at(2025, 12, 5, 9), "content://sms/sent", "0", "");
		Activity conversation = open(Activity_SMSOne_01.class, new Intent().putExtra("Address", "5550500"));
		// Inserted out of order, the rows come back by date: Nov 5 10:00 in, Dec 5 9:00 out, Dec 5
		// 10:00 in; a separator appears only where the day changes.
		assertEquals(List.of("[2025-11-05] in: Nov in", "[2025-12-05] out: Dec out", "in: Dec in"), messages(conversation));
	}

	@Test
	public void conversationDeleteRemovesThatNumbersStoredMessages() {
		long past = System.currentTimeMillis() - 60000;
		RecordsSMS440.RecToArchive2(app, "A", "+15551234567", past, "content://sms/inbox", "0", "");
		RecordsSMS440.RecToArchive2(app, "B", "5551234567", past, "content://sms/inbox", "0", "");
		RecordsSMS440.RecToArchive2(app, "C", "5559999999", past, "content://sms/inbox", "0", "");
		Activity conversation = open(Activity_SMSOne_01.class, new Intent().putExtra("Address", "+15551234567"));
		// Opening "+15551234567" shows two rows, so "5551234567" counts as the same conversation;
		// the delete then removes both, while "C" on another number stays.
		assertEquals(2, messages(conversation).size());
		tapMenu(conversation, R.id.menu_item_delete);
		// The list is read again after the delete, so the open screen is expected to refresh
		// itself.
		assertEquals(0, messages(conversation).size());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("C", stored(app, "5559999999", "C").getBody0());
	}

	@Test
	public void tappedNotificationOpensConversationList() throws Exception {
		RecordsSMS440.RecToPhoneDirect(app, "Hi", "5550600", System.currentTimeMillis(), "content://sms/inbox", "0", 0);
		// The notification's content intent is replayed to open the screen it targets.
		Intent tap = shadowOf(notifications(app).get(0).contentIntent).getSavedIntent();
		Activity notification = open(Activity_Notifications_02.class, tap);
		// The notification screen finishes at once and starts the conversation list.
		assertTrue(notification.isFinishing());
		assertTrue(follow(notification) instanceof Activity_SMSAll_02);
	}

	@Test
	public void callRecordsComeBackThirtyNewestFirstAndDeleteEmptiesThem() {
		leftOpen();
		List<ItemsCall> calls = new ArrayList<ItemsCall>();
		// 31 calls with ids 1 to 31, the id also passed as the fourth argument.
		for (int id = 1; id <= 31; id++) calls.add(new ItemsCall(id, "555", "", id, "60", "1", "Dan", "0", "", "", ""));
		DataSQLCall27.RecInsert(calls, app);
		List<ItemsCall> saved = DataSQLCall27.RecGet(app);
		// Only 30 come back, highest id first: 31 down to 2, so id 1 is not returned.
		assertEquals(30, saved.size());
		assertEquals(31, saved.get(0).getId());
		assertEquals(2, saved.get(29).getId());
		// With the table name "call" nothing is removed; "TABLE_CALL" empties it. The first
		// argument is 0 both times.
		DataSQLCall27.RecDel(0, app, "call");
		assertEquals(30, DataSQLCall27.RecGet(app).size());
		DataSQLCall27.RecDel(0, app, "TABLE_CALL");
		assertTrue(DataSQLCall27.RecGet(app).isEmpty());
		assertEquals(List.of(), leftOpen());
	}

	@Test
	public void recDeleteRemovesTheArchivedRowOfThatDateOr100000All() {
		RecordsSMS440.RecToArchive2(app, "A", "5550800", 1000L, "content://sms/inbox", "0", "");
		RecordsSMS440.RecToArchive2(app, "B", "5550800", 2000L, "content://sms/inbox", "0", "");
		// RecDelete matches the date string exactly, so "1000" removes A and leaves B.
		RecordsSMS440.RecDelete(app, "1000");
		assertEquals(null, stored(app, "5550800", "A"));
		assertEquals("B", stored(app, "5550800", "B").getBody0());
		// "100000" removes B too, though no row has that date.
		RecordsSMS440.RecDelete(app, "100000");
		assertTrue(DataSQLSMS27.GetFSMSPerAddress(app, "5550800").isEmpty());
	}
}
