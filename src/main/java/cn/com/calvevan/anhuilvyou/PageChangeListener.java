package cn.com.calvevan.anhuilvyou;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.f {
    final HomeActivity activity;

    PageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
        // Do nothing
    }

    /**
     * Only this callback acts. It moves HomeActivity's page indicator to the given position.
     */
    @Override
    public void a(int position) {
        activity.updatePageIndicator(position);
    }
}
