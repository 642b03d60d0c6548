/*
 * Holds upload options for request, of which BaseApi sets only multipart, fileFieldName and
 * filePath.
 */
package cn.com.calvevan.anhuilvyou.api;

public class UploadParams {
	
	public boolean retryOnFail = true;
	public boolean gzip = false;
	public boolean keepAlive = true;
	
	public int maxRetries = 3;
	
	public boolean multipart = false;
	public String fileFieldName;
	public String filePath;
}
