/*
 * Holds the helpers the other test classes share, plus checks of the launcher screen,
 * conversation-list navigation, menus and the boot receiver. open builds an activity through its
 * whole start-up; follow opens whatever the previous screen started; tapMenu builds the screen's
 * own options menu and selects from it. leftOpen gathers Robolectric close-guard reports raised
 * from android.database and clears them, so a test calls it once before a step and once after to
 * see what that step left open.
 */
package com.raldatro.fakesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCloseGuard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		Variables.bGetPreferenses = true;
		Start.connectPhone(false);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so views are attached and
		// findViewById works straight after.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the screen that the last one started, as the system would. */
	static Activity follow(Activity from) throws Exception {
		// getNextStartedActivity takes the intent off the shadow's queue, so a second follow gets
		// the next one; if nothing was started it is null and the call fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** Taps a menu item that the screen's own menu shows; an item it doesn't show fails. */
	static void tapMenu(Activity screen, int id) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		// Feature id 0 is Window.FEATURE_OPTIONS_PANEL, the one options-menu selections use.
		screen.onMenuItemSelected(0, menu.findItem(id));
	}

	/** The cursors and database connections opened since the last call and not closed. */
	static List<String> leftOpen() {
		List<String> open = new ArrayList<String>();
		for (Throwable opened : ShadowCloseGuard.getErrors()) {
			for (StackTraceElement at : opened.getStackTrace()) {
				// Each report is a Throwable captured where the resource was opened; it counts
				// once if any frame of that stack is in android.database, so other unclosed
				// resources are ignored.
				if (at.getClassName().startsWith("android.database")) {
					open.add(opened.getMessage());
					break;
				}
			}
		}
		// After the reset the next call reports only what was opened afterwards.
		ShadowCloseGuard.reset();
		return open;
	}

	@Test
	public void launcherOpensComposeScreenWithLastSavedFields() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PhoneLast", "5551234")
				.putString("PhoneLastName", "Anna").putString("SmsTextLast", "Hello").commit();
		SimpleDateFormat minute = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// The screen may be built either side of a minute boundary, so both the minute before and
		// the minute after opening are accepted.
		String before = minute.format(new Date());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Activity_FSms_01.class.getName(), launch.getComponent().getClassName());
		Activity screen = open(Activity_FSms_01.class, launch);
		String shown = text(screen, R.id.tv_fsms_01_Date) + " " + text(screen, R.id.tv_fsms_01_Time);
		assertTrue(shown.equals(before) || shown.equals(minute.format(new Date())));

		assertEquals("5551234", text(screen, R.id.et_fsms_01_phoneNumber));
		assertEquals("Anna", text(screen, R.id.et_fsms_01_phoneName));
		assertEquals("Hello", text(screen, R.id.et_fsms_01_smsText));
		int green = app.getResources().getColor(R.color.green_100);
		// The first option is shown in green_100 and the second is not.
		assertEquals(green, ((TextView) screen.findViewById(R.id.tv_fsms_01_01)).getCurrentTextColor());
		assertNotEquals(green, ((TextView) screen.findViewById(R.id.tv_fsms_01_02)).getCurrentTextColor());
	}

	@Test
	public void rowOfConversationListOpensThatConversation() throws Exception {
		RecordsSMS440.RecToArchive2(app, "Hi", "5550001", 1000L, "content://sms/inbox", "0", "Bob");
		RecordsSMS440.RecToArchive2(app, "Hey", "5550002", 2000L, "content://sms/inbox", "0", "Anna");
		Activity list = open(Activity_SMSAll_02.class, null);
		ListView rows = (ListView) list.findViewById(R.id.lv_list_067);
		DataAdapter_SmsAll_02.ViewHolder first = (DataAdapter_SmsAll_02.ViewHolder) rows.getChildAt(0).getTag();
		// Anna's row, dated later, is the first one, so the list runs newest first.
		assertEquals("Anna", first.Person.getText().toString());
		int[] name = new int[2], body = new int[2], date = new int[2];
		first.Person.getLocationInWindow(name);
		first.BodyReceived.getLocationInWindow(body);
		first.Date0.getLocationInWindow(date);
		// In window coordinates ([0] is x, [1] is y) the name sits wholly above the body and left
		// of the date.
		assertTrue(name[1] + first.Person.getHeight() <= body[1]);
		assertTrue(name[0] + first.Person.getWidth() <= date[0]);
		// The second row is Bob's; his conversation opens with name as title and number as
		// subtitle.
		rows.getChildAt(1).performClick();

		Activity conversation = follow(list);
		assertTrue(conversation instanceof Activity_SMSOne_01);
		assertEquals("Bob", conversation.getActionBar().getTitle());
		assertEquals("5550001", conversation.getActionBar().getSubtitle());
	}

	@Test
	public void menuItemsMoveBetweenScreensAndExitCloses() throws Exception {
		Activity compose = open(Activity_FSms_01.class, null);
		tapMenu(compose, R.id.menu_item_smsall);
		// The compose screen finishes when it moves on to the list.
		assertTrue(compose.isFinishing());
		Activity list = follow(compose);
		assertTrue(list instanceof Activity_SMSAll_02);

		tapMenu(list, R.id.menu_item_new_message);
		assertTrue(follow(list) instanceof Activity_FSms_01);

		Activity conversation = open(Activity_SMSOne_01.class, new Intent().putExtra("Address", "5550001"));
		tapMenu(conversation, R.id.menu_user_fsms);
		assertTrue(follow(conversation) instanceof Activity_FSms_01);
		// Home, the action bar's up button, leads back to the conversation list.
		shadowOf(conversation).clickMenuItem(android.R.id.home);
		assertTrue(follow(conversation) instanceof Activity_SMSAll_02);

		// A conversation opened without an Address extra still builds and closes on menu_exit.
		Activity other = open(Activity_SMSOne_01.class, new Intent());
		tapMenu(other, R.id.menu_exit);
		assertTrue(other.isFinishing());
	}

	@Test
	public void bootStoresTheProbedWriteMode() {
		Start.connectPhone(true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Running the main looper delivers the broadcast to the receiver; the 0 default in the
		// check tells a missing key apart.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("iWriteSMS", 0));
	}
}
