/*
 * Image-loading listener with no overrides, so every callback keeps SimpleImageLoadingListener's
 * behaviour.
 */
package cn.com.calvevan.anhuilvyou.config;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AppConfig extends SimpleImageLoadingListener {
}
