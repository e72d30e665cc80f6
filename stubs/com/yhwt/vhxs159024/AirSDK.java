// Stand-in for the AirPush ad SDK: it shows no ad, it logs each call under the tag AirSDK.
package com.yhwt.vhxs159024;

import android.app.Activity;
import android.util.Log;

public class AirSDK {

	public AirSDK(Activity activity, Object listener, boolean caching) {
		Log.i("AirSDK", "new AirSDK");
	}

	public void startSmartWallAd() {
		Log.i("AirSDK", "startSmartWallAd");
	}
}
