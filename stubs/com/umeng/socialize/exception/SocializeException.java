// Stand-in for the social SDK's SocializeException: a failed sign-in.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
	public SocializeException(String message) {
		super(message);
	}
}
