/*
 * Downloads images for Universal Image Loader over HttpURLConnection, using an HttpsURLConnection
 * for https URIs, and returns the body as a buffered stream. The timeouts come from the
 * constructor: 5 s to connect and 20 s to read by default.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class AuthImageDownloader extends BaseImageDownloader {

	public AuthImageDownloader(Context context) {
		this(context, 5000, 20000);
	}

	public AuthImageDownloader(Context context, int connectTimeout,
                               int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra)
			throws IOException {
		HttpURLConnection conn;
		URL url = null;
		try {
			// A malformed URI is rethrown as is; since MalformedURLException is an IOException,
			// callers see it as a download failure.
			url = new URL(imageUri);
		} catch (MalformedURLException e) {
			throw e;
		}

		if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
			HttpsURLConnection httpsConn = (HttpsURLConnection) url
					.openConnection();
			conn = httpsConn;
			// In the HTTPS branch the connection is opened here, after the timeouts are applied.
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.connect();
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}

		// Applied in both branches. For plain HTTP no connection exists yet, so getInputStream
		// below connects with these timeouts.
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);

		return new FlushedInputStream(new BufferedInputStream(
				conn.getInputStream()));

	}

}
