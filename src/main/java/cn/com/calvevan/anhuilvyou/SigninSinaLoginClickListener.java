/*
 * Starts Sina authorization through the sign-in activity with the Sina app key string, passing a
 * null listener cast to the UMAuthListener type.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SigninSinaLoginClickListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninSinaLoginClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.authorize(SHARE_MEDIA.SINA, "YOUR_SINA_APP_KEY", (SocializeListeners.UMAuthListener) null);
    }

}
