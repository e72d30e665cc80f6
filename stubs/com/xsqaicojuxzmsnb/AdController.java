// Stand-in for the Leadbolt ad SDK: it shows no ad, it logs each call under the tag AdController.
package com.xsqaicojuxzmsnb;

import android.content.Context;
import android.util.Log;

public class AdController {

	private static final String TAG = "AdController";
	private String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadAd() {
		Log.i(TAG, "loadAd " + sectionId);
	}

	public void loadAudioAd() {
		Log.i(TAG, "loadAudioAd " + sectionId);
	}

	public void loadReEngagement() {
		Log.i(TAG, "loadReEngagement " + sectionId);
	}
}
