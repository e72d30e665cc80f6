// Stand-in for the Leadbolt boot receiver: it logs the section id that it is handed, under the tag AdBootReceiver.
package com.xsqaicojuxzmsnb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AdBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {
		Log.i("AdBootReceiver", "re-engagement for section " + intent.getStringExtra("356357122"));
	}
}
