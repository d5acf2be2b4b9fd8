/*
 * Downloads a URL into a file. downloadFile opens an HTTP connection, reads the whole body into
 * memory through readFully, creates the parent directories and writes the bytes out. It reports
 * success as a boolean instead of throwing.
 */
package studio.ha.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

	public static boolean downloadFile(final String url, final String outputFileName) {
		boolean result = false;
		try {
			URL url2 = new URL(url);
			HttpURLConnection urlConnection = (HttpURLConnection) url2.openConnection();
			// The 2000 ms limit applies to connecting.
			urlConnection.setConnectTimeout(2000);
			urlConnection.setDoInput(true);
			urlConnection.connect();
			final InputStream in = urlConnection.getInputStream();
			final byte[] file = readFully(in);
			final File outputFile = new File(outputFileName);
			final File parent = outputFile.getParentFile();
			parent.mkdirs();
			final FileOutputStream fos = new FileOutputStream(outputFile);
			fos.write(file);
			fos.close();
			in.close();
			result = true;
		} catch (Error ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads one byte at a time through an 8192-byte buffer until end of stream. An empty stream
	 * gives an empty array, and the stream is left open for the caller to close.
	 */
	public static byte[] readFully(final InputStream is) throws IOException {
		final BufferedInputStream bis = new BufferedInputStream(is, 8192);
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int bite = bis.read();
		while (bite != -1) {
			baos.write((byte) bite);
			bite = bis.read();
		}
		return baos.toByteArray();
	}
}
