/*
 * Binds tv_title onto the activity's tvTitle after the base binding's fields, and clears it after
 * the base unbinds. A missing or mistyped view fails at binding time with the field named in the
 * error.
 */
package com.portfolio.platform.activity;

import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;

import butterknife.internal.Utils;

public class FitnessOnboarding2Activity_ViewBinding<T extends FitnessOnboarding2Activity> extends BaseFitnessOnboarding2Activity_ViewBinding<T> {
    public FitnessOnboarding2Activity_ViewBinding(T target, View source) {
        super(target, source);
        
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        
        super.unbind();
        target.tvTitle = null;
    }
}
