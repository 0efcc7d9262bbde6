/*
 * Wires the dashboard activity's view fields to the views of its inflated layout and clears them
 * again. The constructor runs from ButterKnife.bind in BaseDashboardActivity.onCreate, after
 * setContentView, and unbind runs from its onDestroy, so the twelve fields are set only between
 * those two calls.
 */
package com.portfolio.platform.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.misfit.chart.lib.ProcessCircle;
import com.portfolio.platform.view.DashboardViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the dashboard's header, tabs, pages and goal-reached banner.
 */
public class BaseDashboardActivity_ViewBinding<T extends BaseDashboardActivity> implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    protected T target;

    public BaseDashboardActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException when the layout lacks the id, naming the field
        // in the message; the AsType form also casts to the given class. The drawer is what
        // btn_menu opens and onNavigationItemSelected closes, but btn_menu and nav_view are found
        // in initViews, not here.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.rlHeader = Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSyncState = Utils.findRequiredViewAsType(source, R.id.tv_sync_state, "field 'tvSyncState'", TextView.class);
        target.btnRightMenu = Utils.findRequiredView(source, R.id.bt_right_menu, "field 'btnRightMenu'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // Bound as DashboardViewPager because setPagingEnabled writes its pagingEnabled field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", DashboardViewPager.class);
        target.rlGoalReachedContainer = Utils.findRequiredView(source, R.id.rl_goal_reached_container, "field 'rlGoalReachedContainer'");
        target.tvGoalReachedTitle = Utils.findRequiredViewAsType(source, R.id.tv_goal_reached_title, "field 'tvGoalReachedTitle'", TextView.class);
        target.tvActivityCounts = Utils.findRequiredViewAsType(source, R.id.tv_activity_counts, "field 'tvActivityCounts'", TextView.class);
        target.circleGoal = Utils.findRequiredViewAsType(source, R.id.circle_goal, "field 'circleGoal'", ProcessCircle.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // From here on the header, tab and banner fields are null, so they may be used only
        // between bind and unbind.
        target.drawerLayout = null;
        target.statusBarView = null;
        target.rlHeader = null;
        target.tvTitle = null;
        target.tvSyncState = null;
        target.btnRightMenu = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.rlGoalReachedContainer = null;
        target.tvGoalReachedTitle = null;
        target.tvActivityCounts = null;
        target.circleGoal = null;
    }
}
