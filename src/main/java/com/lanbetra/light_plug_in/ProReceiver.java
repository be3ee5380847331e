/*
 * Stores "isPro" as true through PreferenceHelper when the "com.pro.provider.result" action
 * arrives; other actions change nothing.
 */
package com.lanbetra.light_plug_in;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals("com.pro.provider.result")) {
	        PreferenceHelper.setBoolean(context, "isPro", true);
        }
	}
}
