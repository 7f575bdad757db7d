/*
 * Receives broadcasts, loading preferences into Variables on the first one per process, and runs
 * CheckerApp.CheckBoot when the action is boot completion.
 */
package com.raldatro.fakesms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverApp extends BroadcastReceiver {

	static boolean isCheck = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The flag is cleared by PrefGet18, so this load runs once per process.
		if (com.raldatro.fakesms.Variables.bGetPreferenses) {
			isCheck = com.raldatro.fakesms.PreferenceApp.PrefGet18(context);
		}

		if (action.equals("android.intent.action.BOOT_COMPLETED")) {
			com.raldatro.fakesms.CheckerApp.CheckBoot(context);
		}
	}
}
