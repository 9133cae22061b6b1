package com.priravio.speakthai;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves the file at a URL (first argument) under the app's folder on external storage, at the path
 * given as second argument (e.g. "/Banner/banner_id_1.png", that is into SplashScreenActivity.PATH_BANNER).
 */
public class DownloadFileFromURL extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... f_url) {
		// The second argument is appended to the parent of PATH_BANNER, so
		// "/Banner/banner_id_1.png" lands inside PATH_BANNER.
		File target = new File(SplashScreenActivity.PATH_BANNER.getParent() + f_url[1]);
		// written beside the folder first, so the splash only counts whole files
		File part = new File(SplashScreenActivity.PATH_BANNER.getParent(), target.getName() + ".part");
		try {
			InputStream input = new URL(f_url[0]).openStream();
			try {
				OutputStream output = new FileOutputStream(part);
				try {
					byte[] data = new byte[4096];
					int count;
					while ((count = input.read(data)) != -1) {
						output.write(data, 0, count);
					}
				} finally {
					output.close();
				}
			} finally {
				input.close();
			}
			// This runs only after a complete copy with both streams closed, so the target never
			// holds part of a file.
			part.renameTo(target);
		} catch (Exception e) {
			Log.e("DownloadFileFromURL", "" + e.getMessage());
		}
		// Failures are only logged, and the result is always null.
		return null;
	}
}
