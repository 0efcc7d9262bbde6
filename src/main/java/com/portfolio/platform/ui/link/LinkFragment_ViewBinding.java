/*
 * Binds a LinkFragment's view fields and click handlers to the views under a root view, and later
 * removes them. Each required view is looked up by id and cast where the field type is narrower.
 * The five clickable views are also kept in this object, so unbind can clear their listeners after
 * the fragment's fields are nulled. Clicks forward to the fragment's selection methods, whose own
 * checks decide whether the presenter is called.
 */
package com.portfolio.platform.ui.link;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;
import com.portfolio.platform.view.FlexibleTextView;

public class LinkFragment_ViewBinding<T extends LinkFragment> implements Unbinder {
    /**
     * Becomes null after unbind, which is what the guard in unbind checks.
     */
    public T target;

    public View controlMusicView;

    public View ringPhoneView;

    public View leftButtonView;

    public View goalTrackingView;

    public View takePhotoView;

    public LinkFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // These lookups throw IllegalStateException quoting the description when the id is missing
        // or the view has another type, so a layout that drops one of these views fails here at
        // bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, com.dkny.connected.R.id.right_switch, "field 'mSwitch'", SwitchCompat.class);
        view = Utils.findRequiredView(source, com.dkny.connected.R.id.ring_phone, "field 'mRingPhone' and method 'onRingPhoneSelected'");
        target.mRingPhone = view;
        ringPhoneView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap selects a mode once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onRingPhoneSelected();
            }
        });
        target.mRingPhoneDescription = Utils.findRequiredViewAsType(source, com.dkny.connected.R.id.ring_phone_description, "field 'mRingPhoneDescription'", FlexibleTextView.class);
        target.mRingtoneHolder = Utils.findRequiredView(source, com.dkny.connected.R.id.ringtone_holder, "field 'mRingtoneHolder'");
        target.mRingtone = Utils.findRequiredViewAsType(source, com.dkny.connected.R.id.ringtone, "field 'mRingtone'", FlexibleTextView.class);
        view = Utils.findRequiredView(source, com.dkny.connected.R.id.control_music, "field 'mControlMusic' and method 'onControlMusicSelected'");
        target.mControlMusic = view;
        controlMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onControlMusicSelected();
            }
        });
        target.mControlMusicDescription = Utils.findRequiredViewAsType(source, com.dkny.connected.R.id.control_music_description, "field 'mControlMusicDescription'", FlexibleTextView.class);
        target.mControlMusicHolder = Utils.findRequiredView(source, com.dkny.connected.R.id.control_music_holder, "field 'mControlMusicHolder'");
        view = Utils.findRequiredView(source, com.dkny.connected.R.id.take_photo, "field 'mTakePhoto' and method 'onTakePhotoSelected'");
        target.mTakePhoto = view;
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onTakePhotoSelected();
            }
        });
        target.mTakePhotoDescription = Utils.findRequiredViewAsType(source, com.dkny.connected.R.id.take_photo_description, "field 'mTakePhotoDescription'", FlexibleTextView.class);
        target.mTakePhotoHolder = Utils.findRequiredView(source, com.dkny.connected.R.id.take_photo_holder, "field 'mTakePhotoHolder'");
        view = Utils.findRequiredView(source, com.dkny.connected.R.id.goal_tracking, "field 'mGoalTracking' and method 'onGoalTrackingSelected'");
        target.mGoalTracking = view;
        goalTrackingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onGoalTrackingSelected();
            }
        });
        target.mGoalTrackingDescription = Utils.findRequiredViewAsType(source, com.dkny.connected.R.id.goal_tracking_description, "field 'mGoalTrackingDescription'", FlexibleTextView.class);
        // The left button gets a handler but no fragment field, so unbind below only clears its
        // listener.
        view = Utils.findRequiredView(source, com.dkny.connected.R.id.left_button, "method 'onLeftItemSelected'");
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onLeftItemSelected();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of calling setOnClickListener on
        // views that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fields releases the fragment's hold on the views; the fragment must not
        // touch them again until it is bound anew.
        target.mTitle = null;
        target.mSwitch = null;
        target.mRingPhone = null;
        target.mRingPhoneDescription = null;
        target.mRingtoneHolder = null;
        target.mRingtone = null;
        target.mControlMusic = null;
        target.mControlMusicDescription = null;
        target.mControlMusicHolder = null;
        target.mTakePhoto = null;
        target.mTakePhotoDescription = null;
        target.mTakePhotoHolder = null;
        target.mGoalTracking = null;
        target.mGoalTrackingDescription = null;

        // The anonymous listeners capture the fragment, so they are removed to stop the views from
        // keeping it reachable.
        ringPhoneView.setOnClickListener(null);
        ringPhoneView = null;
        controlMusicView.setOnClickListener(null);
        controlMusicView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        goalTrackingView.setOnClickListener(null);
        goalTrackingView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;

        // Done last, so any further unbind hits the guard.
        this.target = null;
    }
}
