/*
 * Binds the email screen's call-to-action and two consent checkboxes onto the activity's public
 * fields after the base binding runs, and clears them again on unbind. findRequiredViewAsType
 * fails with an error naming the field when an id is missing or has the wrong view type.
 */
package com.portfolio.platform.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dkny.connected.R;

import butterknife.internal.Utils;

public class EmailMyProgressActivity_ViewBinding<T extends EmailMyProgressActivity> extends BaseEmailMyProgressActivity_ViewBinding<T> {
    public EmailMyProgressActivity_ViewBinding(T target, View source) {
        super(target, source);
        
        target.btnCTA = Utils.findRequiredViewAsType(source, R.id.btn_cta, "field 'btnCTA'", TextView.class);
        target.cbFossil = Utils.findRequiredViewAsType(source, R.id.cb_allow_fossil, "field 'cbFossil'", CheckBox.class);
        target.cbBrand = Utils.findRequiredViewAsType(source, R.id.cb_allow_brand, "field 'cbBrand'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // The target is saved before super.unbind, which may clear this.target, so the three
        // fields can still be reset afterwards.
        T target = this.target;
        
        super.unbind();
        target.btnCTA = null;
        target.cbFossil = null;
        target.cbBrand = null;
    }
}
