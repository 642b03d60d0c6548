/*
 * Lazily opens and caches an output stream for a file path, creating the file through FileUtils on
 * first request.
 */
package com.framework.base;

import com.common.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 数据输出目标；支持本地文件路径；远程输出URL（使用URLConnection的getOutputStream获取数据输出流）
 * 
 */
public class OutputTarget {

	private OutputStream output;
	private String path;
	private URL url;

	public OutputTarget(String path) {
		this.path = path;
	}

	/**
	 * Later calls return the cached stream; the result is null when the file cannot be opened or
	 * no path was given.
	 */
	public OutputStream getOutput() {
		if (output != null)
			return output;
		try {
			if (path != null) {
				File file = FileUtils.createFile(path);
				output = new FileOutputStream(file);
			}
			if (url != null) {
				URLConnection conn = url.openConnection();
				output = conn.getOutputStream();
			}
		} catch (FileNotFoundException e) {
			output = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output;
	}

}
