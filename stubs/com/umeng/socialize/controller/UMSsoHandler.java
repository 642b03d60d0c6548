// Stand-in for the social SDK's UMSsoHandler: the stand-in signs in without SSO, so none is ever handed out.
package com.umeng.socialize.controller;

import android.content.Intent;

public interface UMSsoHandler {
	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
