/*
 * Moves app settings between the default SharedPreferences and the static fields of Variables.
 * PrefGet18 loads six values, asks CheckerApp.CheckerWriteSMS for the write mode when none is
 * stored, then clears Variables.bGetPreferenses so callers that test that flag load only once per
 * process. PreferencesUpdate2 writes the same six values back, and PreferencesReset restores the
 * five strings to their defaults while leaving iWriteSMS as stored. Every method swallows
 * exceptions.
 */
package com.raldatro.fakesms;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceApp {

	/**
	 * Always returns true, even when loading threw part way through.
	 */
	public static boolean PrefGet18(Context context) {

		try {

			SharedPreferences app_pref = PreferenceManager
					.getDefaultSharedPreferences(context);

			com.raldatro.fakesms.Variables.PhoneLast = app_pref.getString(
					"PhoneLast", "");
			com.raldatro.fakesms.Variables.SmsTextLast = app_pref.getString(
					"SmsTextLast", "");
			com.raldatro.fakesms.Variables.PhoneLastName = app_pref.getString(
					"PhoneLastName", "");
			com.raldatro.fakesms.Variables.PhoneDisplay = app_pref.getString(
					"PhoneDisplay", "");
			com.raldatro.fakesms.Variables.uWordManageApp = app_pref
					.getString("uWordManageApp", "Fakesms");
			com.raldatro.fakesms.Variables.iWriteSMS = app_pref.getInt(
					"iWriteSMS", 0);

			// A stored 0 means no mode has been chosen yet, so it is computed now; the result is
			// kept only in memory until PreferencesUpdate2 saves it.
			if (com.raldatro.fakesms.Variables.iWriteSMS == 0) {
				com.raldatro.fakesms.Variables.iWriteSMS = com.raldatro.fakesms.CheckerApp
						.CheckerWriteSMS(context);
			}

			// Cleared last, so an exception above leaves the flag set and the next caller tries
			// again.
			com.raldatro.fakesms.Variables.bGetPreferenses = false;

		} catch (Exception e) {
		}

		return true;
	}

	public static void PreferencesUpdate2(Context context) {

		try {

			SharedPreferences app_pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor pref_editor = app_pref.edit();

			pref_editor.putString("SmsTextLast",
					com.raldatro.fakesms.Variables.SmsTextLast);
			pref_editor.putString("PhoneLast",
					com.raldatro.fakesms.Variables.PhoneLast);
			pref_editor.putString("PhoneLastName",
					com.raldatro.fakesms.Variables.PhoneLastName);
			pref_editor.putString("PhoneDisplay",
					com.raldatro.fakesms.Variables.PhoneDisplay);
			pref_editor.putString("uWordManageApp",
					com.raldatro.fakesms.Variables.uWordManageApp);
			pref_editor.putInt("iWriteSMS",
					com.raldatro.fakesms.Variables.iWriteSMS);

			// commit writes synchronously before returning.
			pref_editor.commit();

		} catch (Exception e) {
		}
	}

	public static void PreferencesReset(Context context) {

		try {

			SharedPreferences app_pref = PreferenceManager
					.getDefaultSharedPreferences(context);

			SharedPreferences.Editor pref_editor = app_pref.edit();

			// iWriteSMS is not touched, so the write mode survives a reset.
			pref_editor.putString(
					"uWordManageApp", "Fakesms");
			pref_editor.putString("PhoneLast", "");
			pref_editor.putString("SmsTextLast", "");
			pref_editor.putString("PhoneLastName", "");
			pref_editor.putString("PhoneDisplay", "");

			pref_editor.commit();

		} catch (Exception e) {
		}
	}

}
