/*
 * Holds the media server's base address and two network helpers. isOnline reports whether the
 * device has a connected active network, and downloadFile copies the body of a URL into the app's
 * private files/AmazonS3 folder, where the guide's scripts are read back.
 */
package br.com.ixdevel.simpleapp.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Constants {

	// Base address of the media server (scripts/, videos/); a start or a test may point it elsewhere
	public static String MEDIA_SERVER = "https://media.example/pet/";

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A device with no active network gives null here, so the result is false rather than a
		// crash. The offline test sets exactly that.
		return netInfo != null && netInfo.isConnected();
	}

	// Saves url into the app's own files/AmazonS3/fileName, where DataHelper reads it
	public static void downloadFile(Context context, String url, String fileName) {
		try {
			File dir = new File(context.getFilesDir(), "AmazonS3");
			// The folder is created on the first download. Later calls find it already there, and
			// the false result of mkdirs is ignored.
			dir.mkdirs();
			InputStream in = new URL(url).openStream();
			// The target file is created only after openStream succeeds. A URL the server answers
			// with 404 throws first, so no empty file is left behind.
			OutputStream out = new FileOutputStream(new File(dir, fileName));
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			// Every failure is swallowed and the caller gets no signal. The message goes under an
			// empty tag with the URL, which is what the failed-download test reads.
			Log.e("", "Download failed: " + url + " " + e);
		}
	}
}
