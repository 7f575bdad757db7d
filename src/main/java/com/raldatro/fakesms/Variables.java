/*
 * Process-wide static settings shared by the receivers and record classes, loaded by
 * PreferenceApp.PrefGet18 and saved by PreferencesUpdate2.
 */
package com.raldatro.fakesms;

public class Variables {

	public static String PhoneLast = "";
	public static String SmsTextLast = "";

	public static String PhoneLastName = "";
	public static String PhoneDisplay = "";

	public static boolean bNotification = true;

	public static String uWordManageApp = "";
	/**
	 * True until preferences have been loaded once in this process.
	 */
	public static boolean bGetPreferenses = true;
	/**
	 * 0 means undetermined; 1 makes RecordsSMS440.RecToPhoneDirect insert into the provider, and 2
	 * routes alarms to RecordsSMS440.
	 */
	public static int iWriteSMS = 0;

}
