/*
 * Enumerates four data-source choices; how each one is acted on is left to the code that reads it.
 */
package cn.com.calvevan.anhuilvyou.api;

public enum DataSource {
	LOCAL, LOCAL_FIRST, REMOTE, REMOTE_FIRST
}
