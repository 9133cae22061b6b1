/*
 * Runs one HTTP request per execute call on a new thread and posts the outcome to the listener
 * through a main-looper Handler, so callbacks run on the UI thread. A response code of 400 or
 * more, a timeout or any other exception goes to onRequestFinishWithError. Otherwise the whole
 * body, decoded as UTF-8, goes to onRequestFinish with the code and message.
 */
package com.priravio.speakthai;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request to its URL off the main thread and reports the answer on the main thread.
 */
public class RestClient {

	public enum RequestMethod {
		GET
	}

	public interface OnRequestFinishListener {
		void onRequestFinish(RequestMethod method, int responseCode, String message, String response);

		void onRequestFinishWithError(Exception e);
	}

	private final String url;
	private OnRequestFinishListener listener;

	public RestClient(String url) {
		this.url = url;
	}

	public void setOnRequestFinishListener(OnRequestFinishListener listener) {
		this.listener = listener;
	}

	public void execute(final RequestMethod method) {
		// Bound to the main looper rather than the caller's, so execute can be called from any
		// thread while the listener still runs on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method.name());
					// Allows 15000 ms to connect and 15000 ms to wait for data; if either expires,
					// the request throws and the catch reports the error.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					final int responseCode = connection.getResponseCode();
					final String message = connection.getResponseMessage();
					if (responseCode >= 400) {
						throw new IOException("HTTP " + responseCode + " " + message);
					}
					final String response = read(connection.getInputStream());
					handler.post(new Runnable() {
						public void run() {
							listener.onRequestFinish(method, responseCode, message, response);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						public void run() {
							listener.onRequestFinishWithError(e);
						}
					});
				} finally {
					// This runs once the callback is posted, possibly before the callback itself
					// runs. The callback uses only values already read out of the connection.
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}.start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// Decoding the collected bytes in one go means a multibyte character split across two
		// reads is still decoded whole.
		return out.toString("UTF-8");
	}
}
