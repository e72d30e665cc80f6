/*
 * Broadcast receiver that adds an ad section id extra to the incoming intent, then passes it on to
 * AdBootReceiver's own handling.
 */
package br.com.ixdevel.simpleapp.activity;

import android.content.Context;
import android.content.Intent;

import com.xsqaicojuxzmsnb.AdBootReceiver;

public class BootReceiver extends AdBootReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		intent.putExtra("356357122", "YOUR_AD_SECTION_ID");
		super.onReceive(ctx, intent);
	}
}
