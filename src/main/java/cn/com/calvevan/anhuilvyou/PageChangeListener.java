/*
 * Forwards only page selection from the HomeActivity pager to updatePageIndicator with the new
 * index; scroll progress and scroll-state changes are ignored.
 */
package cn.com.calvevan.anhuilvyou;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    PageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        activity.updatePageIndicator(position);
    }
}
