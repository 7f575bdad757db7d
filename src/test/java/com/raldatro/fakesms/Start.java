/*
 * Opens the manifest's launcher activity and prints its action-bar title and the text of its
 * visible views, and provides connectPhone, which each test class's before-hook calls.
 */
package com.raldatro.fakesms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import phone.ContactsProvider;
import phone.SmsProvider;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity, then prints what its
 * screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** The host's part: the phone's SMS store and contacts, the stand-ins in stubs/phone. */
	static void connectPhone(boolean defaultSmsApp) {
		// Registers SmsProvider and ContactsProvider under the "sms" and contacts authorities so
		// the app's content URIs reach them.
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		Context app = RuntimeEnvironment.getApplication();
		// A null package means no app holds the default SMS role.
		ShadowTelephony.ShadowSms.setDefaultSmsPackage(defaultSmsApp ? app.getPackageName() : null);
	}

	@Test
	public void start() throws Exception {
		connectPhone(false);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class comes from the manifest's launch intent, not from a name in this
		// file.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("[" + screen.getActionBar().getTitle() + "]");
		print(screen.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// Only shown TextViews are printed, an empty one as its hint in parentheses; the walk goes
		// depth first in child order.
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			System.out.println(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
