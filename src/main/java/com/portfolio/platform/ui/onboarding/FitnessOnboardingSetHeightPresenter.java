/*
 * Holds a height in centimetres for the onboarding height step. loadHeight fills it from the
 * current user, or 170 when none is saved. start hands it to the view's pickers along with the
 * user's unit, and saveHeight turns the picked values back into centimetres, stores them on the
 * user and sends the update. loadHeight has to run before start, or the pickers get the field's
 * initial 0.
 */
package com.portfolio.platform.ui.onboarding;

import com.misfit.frameworks.common.log.MFLogger;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.solrerio.SetHeightPresenter;
import com.solrerio.SetHeightView;

/**
 * Shows the current user's height in their units and sends the height chosen to the cloud API.
 */
public class FitnessOnboardingSetHeightPresenter implements SetHeightPresenter {
    public static final String TAG = FitnessOnboardingSetHeightPresenter.class.getSimpleName();
    public static final int DEFAULT_HEIGHT = 170;

    private final SetHeightView view;
    private final RequestCode requestCode;
    private int height;

    public FitnessOnboardingSetHeightPresenter(SetHeightView view, RequestCode requestCode) {
        this.view = view;
        this.requestCode = requestCode;
        view.setPresenter(this);
    }

    @Override
    public boolean isImperial() {
        return MFProfile.getInstance().getCurrentUser().getUnit() == MFUser.Unit.IMPERIAL;
    }

    @Override
    public void loadHeight() {
        int saved = MFProfile.getInstance().getCurrentUser().getHeightInCentimeters();
        // A saved height of zero or less counts as not set.
        height = saved > 0 ? saved : DEFAULT_HEIGHT;
    }

    @Override
    public void start() {
        view.showHeightPickers(height, isImperial());
    }

    @Override
    public void saveHeight(int first, int second) {
        MFUser user = MFProfile.getInstance().getCurrentUser();
        // In imperial units, first is feet and second is inches: 5 ft 10 in gives 70 × 2.54 =
        // 177.8, rounded to 178 cm. In metric, first is already centimetres and second is ignored.
        height = isImperial() ? Math.round((first * 12 + second) * 2.54f) : first;
        user.setHeightInCentimeters(height);
        MFProfile.getInstance().updateCurrentUser(user, new MFProfile.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                // A failed update is only logged. The field keeps the new height and the view is
                // not told.
                MFLogger.e(TAG, "saveHeight failed: " + errorCode);
            }
        });
    }

    @Override
    public RequestCode getRequestCode() {
        return requestCode;
    }
}
