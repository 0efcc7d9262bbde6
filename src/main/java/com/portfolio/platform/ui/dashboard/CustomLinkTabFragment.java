/*
 * Builds the custom link page in code, with no layout file: a vertical page whose upper two thirds
 * hold a MappingFragment and whose lower third holds the feature list with a centred spinner over
 * it. The list and the spinner are handed to the dashboard activity's dashboardController, whose
 * adapter also supplies the item that a tap passes to openFeature.
 */
package com.portfolio.platform.ui.dashboard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dkny.connected.R;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BaseDashboardActivity;
import com.portfolio.platform.ui.link.MappingFragment;
import com.solrerio.BaseFragment;

/**
 * The custom link page: the active device's button mapping view, and below it the device's
 * features from the dashboard's custom list; a tap opens one.
 */
public class CustomLinkTabFragment extends BaseFragment {
    /**
     * Set in onCreateView; null until the view is first made.
     */
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseDashboardActivity activity = (BaseDashboardActivity) getActivity();
        FrameLayout root = new FrameLayout(activity);
        listView = new ListView(activity);
        root.addView(listView);
        ProgressBar loading = new ProgressBar(activity);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The click listener below reads the adapter of this same controller, so a tapped position
        // is turned into the item that the controller shows at that position.
        activity.dashboardController.attach(listView, loading);
        listView.setOnItemClickListener((parent, view, position, id) -> activity.openFeature(activity.dashboardController.adapter.getItem(position)));
        // Above the list, the button mapping view of the active device.
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout mapping = new FrameLayout(activity);
        mapping.setId(R.id.mapping_container);
        // Both parts have zero height, so the page's height is split by weight, 2 to 1: on a 900
        // px page the mapping view gets 600 px and the list 300 px.
        page.addView(mapping, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));
        page.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // On recreation the child fragment manager restores the MappingFragment by itself, so
        // adding it again would put a second one in the container; the active serial is therefore
        // read only on first creation.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.mapping_container, MappingFragment.newInstance(PortfolioApp.getInstance().getActiveSerial())).commit();
        }
        return page;
    }
}
