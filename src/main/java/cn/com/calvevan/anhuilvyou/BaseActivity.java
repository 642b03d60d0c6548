/*
 * Common base for the app's activities. Each lifecycle callback logs the concrete class name, the
 * activity registers in the app-wide ActivityStack on create and leaves it on destroy, and pause
 * and resume are reported to Umeng analytics. Most helpers delegate to the AnhuiLvyouApp instance,
 * which owns the services, preferences, map manager, social service and the signed-in UserInfo.
 * Third-party sign-in runs as a chain: authorize starts OAuth, AuthListener takes the returned uid
 * and calls fetchPlatformInfo, PlatformInfoListener builds a UserInfo from the profile for
 * syncUserInfo, and SigninTask registers it with the server and stores the reply in the app.
 * onActivityResult forwards results to the social SSO handler so the OAuth step can finish.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.api.UserApi;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.widgets.ShareDialog;
import cn.com.calvevan.wuhulvyou.R;

import com.framework.base.ActivityStack;
import com.framework.base.PrefsManager;
import com.common.util.Codec;
import com.common.util.DialogUtils;
import com.baidu.mapapi.BMapManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;
import java.util.Set;

public abstract class BaseActivity extends Activity {

    /**
     * Stays null until a subclass calls setLocationService; nothing in this class binds, fills or
     * clears it.
     */
    protected LocationService locationService;

    /* Cycle methods */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Codec.log(BaseActivity.class.getSimpleName(), "onCreate: " + this.getClass().getCanonicalName());

        getApp().isEnvironmentReady();
        // Registering here pairs with removeActivity in onDestroy, so the stack holds only
        // activities between create and destroy.
        getActivityRegistry().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Codec.log(BaseActivity.class.getSimpleName(), "onPause: " + this.getClass().getCanonicalName());

        // Umeng session tracking needs onPause and onResume paired in every activity; putting both
        // in the base class gives each subclass the pair.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Codec.log(BaseActivity.class.getSimpleName(), "onResume: " + this.getClass().getCanonicalName());

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Codec.log(BaseActivity.class.getSimpleName(), "onDestroy: " + this.getClass().getCanonicalName());

        getActivityRegistry().removeActivity(this);
        getActivityRegistry().isEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Codec.log(BaseActivity.class.getSimpleName(), "requestCode=" + requestCode + " resultCode=" + resultCode);

        if (data != null && data.getExtras() != null) {
            String msg = "";
            Set<String> strings = data.getExtras().keySet();
            // Only the keys are logged, the values may hold access tokens
            for (String key : strings) {
                msg += key + "\r\n";
            }
            Codec.log(BaseActivity.class.getSimpleName(), "onActivityResult: " + msg);
        }

        // getSsoHandler looks the handler up by requestCode; a non-null handler means this result
        // belongs to a social SSO login, and authorizeCallBack passes it on so the flow started by
        // authorize can reach its listener.
        UMSsoHandler ssoHandler = getSocialService().getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /* AppService methods. */
    AnhuiLvyouApp getApp() {
        // Every other app accessor in this class goes through this cast to AnhuiLvyouApp.
        return (AnhuiLvyouApp) getApplication();
    }

    protected LocationService getLocationService() {
        return locationService;
    }

    protected LocationService setLocationService(LocationService locationService) {
        // Returns the value just stored, so a caller can assign and use it in one expression.
        return this.locationService = locationService;
    }

    protected boolean bindAppService(ServiceConnection connection) {
        // The app does the binding with this activity as context; the same connection object has
        // to be handed to unbindAppService later.
        return getApp().bindLocationService(this, connection);
    }

    protected void unbindAppService(ServiceConnection connection) {
        getApp().unbindLocationService(connection);
    }

    /* MapService methods. */
    protected void openMap(double lat, double lng, String addr) {
        Intent intent = new Intent(this, MapActivity.class);
        // The point and its label travel as extras keyed latitude, longitude and title, with the
        // coordinates kept as doubles.
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        intent.putExtra("title", addr);
        startActivity(intent);
    }

    /**
     * Like locationService, this stays null until setDaemonService is called.
     */
    protected IDaemonService daemonService;

    protected IDaemonService getDaemonService() {
        return daemonService;
    }

    protected IDaemonService setDaemonService(IDaemonService daemonService) {
        return this.daemonService = daemonService;
    }

    protected boolean bindDaemonService(ServiceConnection connection) {
        return getApp().bindDaemonService(this, connection);
    }

    protected void unbindDaemonService(ServiceConnection connection) {
        getApp().unbindDaemonService(connection);
    }

    /* Business methods. */
    UserInfo getUserInfo() {
        return ((AnhuiLvyouApp) getApplication()).getUserInfo();
    }
    boolean isSignedIn() {
        // Has a side effect: with no stored user or an incomplete profile it shows the sign-in
        // prompt before returning false, so callers only need to stop on false.
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || !userInfo.isProfileComplete()) {
            showSigninPrompt();
            return false;
        } else {
            return true;
        }
    }
    void showSigninPrompt() {
        // The confirm button gets DialogOkClickListener and the cancel button gets no listener.
        DialogUtils.showConfirmDialog(this, getString(R.string.signin), new DialogOkClickListener(this), getString(R.string.cancel), null, getString(R.string.signin_prompt), true);
    }
    void startSigninActivity() {
        startActivity(new Intent(this, SigninActivity.class));
    }

    /* Framework methods. */
    ActivityStack getActivityRegistry() {
        return getApp().getActivityStack();
    }
    PrefsManager getPrefs() {
        return getApp().getPrefs();
    }
    BMapManager getMapManager() {
        return getApp().getMapManager();
    }
    String appendApkUrl(String content) {
        // Example: content "Great view" with APK url U gives "Great view U"; StringBuilder turns a
        // null url into the text null.
        return new StringBuilder(content).append(" ").append(getPrefs().getApkUrl()).toString();
    }

    /* Social */
    UMSocialService getSocialService() {
        return getApp().getSocialService();
    }
    ShareDialog showShareDialog(String content, String link) {
        // Only the text gets the APK url appended; the link is set unchanged, and the dialog is
        // returned already shown so callers can keep a handle to it.
        ShareDialog dialog = new ShareDialog(this);
        dialog.setShareContent(appendApkUrl(content));
        dialog.setShareLink(link);
        dialog.show();
        return dialog;
    }
    void authorize(SHARE_MEDIA platform, String appKey, SocializeListeners.UMAuthListener listener) {
        // An already authenticated platform only gets a toast. Otherwise the app key goes into the
        // static SocializeConstants.APPKEY, which later social calls in the process also read,
        // before doOauthVerify starts; a null listener falls back to AuthListener, which continues
        // the sign-in chain.
        if (OauthHelper.isAuthenticated(this, platform)) {
            DialogUtils.showToast(this, getString(R.string.platform_has_authorized));
        } else {
            SocializeConstants.APPKEY = appKey;
            getSocialService().doOauthVerify(this, platform, listener == null ? new AuthListener() : listener);
        }
    }
    void fetchPlatformInfo(SHARE_MEDIA platform, String uid, SocializeListeners.UMDataListener listener) {
        // With a null listener, PlatformInfoListener is built around uid so the fetched profile is
        // tied to that account id.
        getSocialService().getPlatformInfo(this, platform, (listener == null ? new PlatformInfoListener(uid) : listener));
    }
    void deleteAuthorization(SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        // A null listener falls back to DeleteAuthListener, which reports the outcome with a
        // toast.
        getSocialService().deleteOauth(this, platform, listener == null ? new DeleteAuthListener() : listener);
    }
    /**
     * A null bundle is ignored without any toast, while a bundle without a non-empty uid counts as
     * failure; onCancel and onStart do nothing.
     */
    class AuthListener implements SocializeListeners.UMAuthListener {
        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
            if (null != value) {
                String msg = "";
                Set<String> strings = value.keySet();
                // Only the keys are logged, the values hold the access token
                for (String key : strings) {
                    msg += key + "\r\n";
                }
                Codec.log(BaseActivity.class.getSimpleName(), "doOauthVerify:" + msg);
                // Get UID
                String uid = value.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    // Get platform data (icon, nickname, ...)
                    fetchPlatformInfo(platform, uid, null);
                    DialogUtils.showToast(BaseActivity.this, getString(R.string.do_authorizing_success) );
                } else {
                    Codec.log(BaseActivity.class.getSimpleName(), "doOauthVerify failure");
                    DialogUtils.showToast(BaseActivity.this, getString(R.string.do_authorizing_failure) );
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {
            DialogUtils.showToast(BaseActivity.this, getString(R.string.do_authorizing_failure) );
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    }
    /**
     * Status 200 with a map counts as success: screen_name becomes the user name and
     * profile_image_url goes into the address field, then the object goes with the uid to
     * syncUserInfo; any other outcome is only logged.
     */
    class PlatformInfoListener implements SocializeListeners.UMDataListener {
        String userId;
        public PlatformInfoListener(String uid) {
            userId = uid;
        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            if (status == 200 && info != null) {
                String msg = "";
                Set<String> strings = info.keySet();
                for (String key : strings) {
                    msg += key + "=" + info.get(key).toString() + "\r\n";
                }
                Codec.log(BaseActivity.class.getSimpleName(), "getPlatformInfo:" + msg);
                // Sync datas with server
                UserInfo userInfo = new UserInfo();
                userInfo.setThirdPartyId(userId);
                userInfo.setThirdParty(true);
                userInfo.setUserName(info.get("screen_name").toString());
                userInfo.setAddress(info.get("profile_image_url").toString());
                syncUserInfo(userInfo);
            } else {
                Codec.log(BaseActivity.class.getSimpleName(), "getPlatformInfo failure");
            }
        }

        @Override
        public void onStart() {
        }
    }
    class DeleteAuthListener implements SocializeListeners.SocializeClientListener {
        @Override
        public void onComplete(int status, SocializeEntity entity) {
            // Only status 200 counts as success; every other status gets the failure toast.
            if (status == 200) {
                Codec.log(BaseActivity.class.getSimpleName(), "deleteOauth success");
                DialogUtils.showToast(BaseActivity.this, getString(R.string.delete_authorizing_success) );
            } else {
                Codec.log(BaseActivity.class.getSimpleName(), "deleteOauth failure");
                DialogUtils.showToast(BaseActivity.this, getString(R.string.delete_authorizing_failure) );
            }
        }

        @Override
        public void onStart() {
        }
    }
    void syncUserInfo(UserInfo info) {
        // A new task is made per call; the app's user changes when the server reply arrives, not
        // when this method returns.
        SigninTask task = new SigninTask(this);
        task.execute(info);
    }
    /**
     * Keeps the submitted UserInfo in a field so onResult can copy its name and address onto the
     * server reply.
     */
    class SigninTask extends BaseAsyncTask<UserInfo, Void, UserInfo> {
        UserInfo userInfo;

        public SigninTask(Context context) {
            super(context);
            // Not cancelable and shows a progress message, so the user waits for the registration
            // to finish.
            setCancelable(false);
            setShowProgress(true);
            setProgressMessage(getString(R.string.signing_in));
        }

        @Override
        public UserInfo loadInBackground(UserInfo... params) {
            // Only the first argument is read; syncUserInfo passes exactly one.
            userInfo = params[0];
            // Only the third-party id is sent to the server; name and address stay local until
            // onResult copies them.
            return UserApi.registerThirdParty(getApp(), userInfo.getThirdPartyId());
        }

        @Override
        protected void onResult(UserInfo data) {
            super.onResult(data);

            // A null or unsuccessful reply leaves the stored user unchanged.
            if (data != null && data.isSuccess()) {
                // update non-changeable properties
                data.setUserName(userInfo.getUserName());
                data.setAddress(userInfo.getAddress());

                getApp().setUserInfo(data);
                // Only when the sign-in screen itself ran the flow does it return RESULT_OK and
                // close; other activities stay open.
                if (BaseActivity.this instanceof SigninActivity) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }
    }
}
