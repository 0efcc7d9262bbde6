package com.solrerio;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.portfolio.platform.model.CustomListItemModel;

import java.util.List;

/**
 * Holds the dashboard's custom list (its items and whether they are loading) for the list view
 * attached to it, and watches the menu drawer: opening the drawer tells the listener whether the
 * screen is in full screen, so that it can leave it.
 */
public class DashboardController extends DrawerLayout.SimpleDrawerListener {
    public interface OnStateChangedListener {
        void onStateChanged(Boolean isFullScreen);
    }

    public final ArrayAdapter<CustomListItemModel> adapter;
    public boolean loading = true;
    private View loadingView;
    private DrawerLayout drawerLayout;
    private OnStateChangedListener listener;

    public DashboardController(Context context) {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
    }

    /** Shows the items in this list, and this view while they load. */
    public void attach(ListView listView, View loadingView) {
        listView.setAdapter(adapter);
        this.loadingView = loadingView;
        setLoading(loading);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void setItems(List<CustomListItemModel> items) {
        adapter.clear();
        adapter.addAll(items);
    }

    public void setListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        drawerLayout.addDrawerListener(this);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (listener != null) {
            int flags = ((Activity) drawerLayout.getContext()).getWindow().getAttributes().flags;
            listener.onStateChanged((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        }
    }
}
