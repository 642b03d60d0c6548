/*
 * Base activity for screens showing remote images: it holds the shared ImageLoader instance and,
 * in onCreate, drops the title bar and fills app and appConfig.
 */
package cn.com.calvevan.anhuilvyou;

import android.os.Bundle;
import android.view.Window;

import cn.com.calvevan.anhuilvyou.config.AppConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderActivity extends BaseActivity {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions displayOptions;
    protected AppConfig appConfig = null;
    protected MyApplication app = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this before any content is set, so subclasses set their layout only
        // after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        app = (MyApplication) getApplication();
        appConfig = new AppConfig();
    }
}
