/*
 * Wraps an input stream that can be read, saved to a file path through OutputTarget, or copied to
 * any output stream.
 */
package com.framework.base;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 数据输入源；支持本地文件InputStream;本地文件路径；网络文件URL
 * 
 */
public class StreamSource {

	private InputStream input;
	private String path;
	private URL url;

	public StreamSource(InputStream input) {
		this.input = input;
	}

	/**
	 * Returns the stream given at construction until closeInput clears it; after that, with no
	 * path or URL set, it returns null.
	 */
	public InputStream getInput() {
		if (input != null)
			return input;
		try {
			if (path != null) {
				input = new FileInputStream(path);
			}
			if (url != null) {
				URLConnection conn = url.openConnection();
				input = conn.getInputStream();
			}
		} catch (FileNotFoundException e) {
			input = null;
		} catch (IOException e) {
			input = null;
			e.printStackTrace();
		}
		return input;
	}

	public void closeInput() {
		if (input != null) {
			try {
				input.close();
				input = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The input is left open here; call closeInput afterwards to release it.
	 */
	public boolean saveTo(String path) {
		OutputTarget o = new OutputTarget(path);
		// Without an input no output file is opened, so none is left open.
		InputStream in = getInput();
		OutputStream output = in != null ? o.getOutput() : null;
		return copy(in, output);
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1, so 10000 bytes go as 4096, 4096 and 1808.
	 * Closes the output but not the input, and returns true only if every read, write and the
	 * first close succeed.
	 */
	public static boolean copy(InputStream input, OutputStream output) {
		if (input == null || output == null)
			return false;
		boolean result = false;
		try {
			byte[] buffer = new byte[4096];
			int n = 0;
			while ((n = input.read(buffer, 0, buffer.length)) != -1) {
				output.write(buffer, 0, n);
			}
			output.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
