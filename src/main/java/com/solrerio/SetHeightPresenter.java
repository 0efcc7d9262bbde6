package com.solrerio;

/**
 * The height step's presenter: the user's height and units, and the request code the next step
 * (the weight step) is opened with.
 */
public interface SetHeightPresenter {

    /** The request codes the onboarding steps are opened with; EDIT_WEIGHT is the profile's. */
    enum RequestCode {
        ONBOARDING(1001), EDIT_WEIGHT(1002);

        private final int value;

        RequestCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    boolean isImperial();

    void loadHeight();

    void start();

    /** Metric: (centimetres, ignored); imperial: (feet, inches). */
    void saveHeight(int first, int second);

    RequestCode getRequestCode();
}
