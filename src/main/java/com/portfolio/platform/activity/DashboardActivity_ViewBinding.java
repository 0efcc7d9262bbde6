/*
 * Binds DashboardActivity's two separator views on top of the base binding. Both ids must exist in
 * the layout, and unbind clears both fields after the base unbind.
 */
package com.portfolio.platform.activity;

import android.view.View;

import com.dkny.connected.R;
import butterknife.internal.Utils;

public class DashboardActivity_ViewBinding<T extends DashboardActivity>
        extends BaseDashboardActivity_ViewBinding<T> {

    public DashboardActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.vHeaderSeparator = Utils.findRequiredView(source, R.id.header_separator, "field 'vHeaderSeparator'");
        target.vTabSeparator = Utils.findRequiredView(source, R.id.tab_separator, "field 'vTabSeparator'");
    }

    @Override
    public void unbind() {
        // Reads target before super.unbind() releases it, so the fields can still be cleared.
        T target = this.target;
        super.unbind();
        target.vHeaderSeparator = null;
        target.vTabSeparator = null;
    }
}
