/*
 * Picks the card texts once in onCreate from the active device's family: one string array for the
 * two tracker families and another for every other family. Each string is shown as a padded
 * TextView page. The next button's label follows the current page through updateNext, which runs
 * at creation and on each page selection. A click advances one page or, on the last page, opens
 * the dashboard and finishes this screen.
 */
package com.solrerio;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dkny.connected.R;
import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.DashboardActivity;
import com.portfolio.platform.helper.DeviceHelper;

/**
 * The active device's onboarding cards (a tracker's or a watch's) in a pager; next turns the card,
 * and on the last card opens the dashboard.
 */
public class BaseDeviceSpecificOnboardingCardViewPagerActivity extends BaseActivity {
    public ViewPager viewPager;
    public TextView btnNext;
    public String[] cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_onboarding_cards);
        String serial = PortfolioApp.getInstance().getActiveDeviceSerial();
        MFDeviceFamily family = DeviceHelper.getDeviceFamily(serial);
        // Only these two families use the tracker cards; any other family gets the watch cards.
        boolean tracker = family == MFDeviceFamily.DEVICE_FAMILY_RMM || family == MFDeviceFamily.DEVICE_FAMILY_Q_MOTION;
        cards = getResources().getStringArray(tracker ? R.array.onboarding_cards_tracker : R.array.onboarding_cards_watch);
        ((TextView) findViewById(R.id.tv_title)).setText(DeviceHelper.getDeviceName(serial));
        btnNext = (TextView) findViewById(R.id.btn_next);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return cards.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, since instantiateItem returns the card
                // it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView card = new TextView(container.getContext());
                card.setText(cards[position]);
                card.setPadding(48, 48, 48, 48);
                container.addView(card);
                return card;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view instantiateItem added, so pages the pager drops leave the
                // container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNext();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the last index: with 3 cards, pages 0 and 1 advance and page 2
                // opens the dashboard.
                if (viewPager.getCurrentItem() < cards.length - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    DashboardActivity.start(BaseDeviceSpecificOnboardingCardViewPagerActivity.this);
                    // Finishing takes the onboarding cards off the back stack.
                    finish();
                }
            }
        });
        // Sets the first label up front, since onPageSelected is not called for the initial page.
        updateNext();
    }

    public void updateNext() {
        // With a single card, the first label is already get started.
        btnNext.setText(viewPager.getCurrentItem() < cards.length - 1 ? R.string.btn_next : R.string.btn_get_started);
    }
}
