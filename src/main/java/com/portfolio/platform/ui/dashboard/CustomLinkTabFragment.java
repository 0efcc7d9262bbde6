package com.portfolio.platform.ui.dashboard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.portfolio.platform.activity.BaseDashboardActivity;
import com.solrerio.BaseFragment;

/**
 * The custom link page: the device's features from the dashboard's custom list; a tap opens one.
 */
public class CustomLinkTabFragment extends BaseFragment {
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseDashboardActivity activity = (BaseDashboardActivity) getActivity();
        FrameLayout root = new FrameLayout(activity);
        listView = new ListView(activity);
        root.addView(listView);
        ProgressBar loading = new ProgressBar(activity);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        activity.dashboardController.attach(listView, loading);
        listView.setOnItemClickListener((parent, view, position, id) -> activity.openFeature(activity.dashboardController.adapter.getItem(position)));
        return root;
    }
}
