// Stand-in for the social SDK's RequestType.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
