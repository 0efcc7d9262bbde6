package com.portfolio.platform.enums;

import com.portfolio.platform.PortfolioApp;

/**
 * The brands the app is made for, each with the features it offers.
 */
public enum FossilBrand {
    KATESPADE(false, true),
    RELIC(false, false),
    DK(true, true);

    private final boolean customLink;
    private final boolean newPairingFlow;

    FossilBrand(boolean customLink, boolean newPairingFlow) {
        this.customLink = customLink;
        this.newPairingFlow = newPairingFlow;
    }

    /** Whether this app's brand lets the user customise the watch's buttons (the custom-link tab). */
    public static boolean isSupportedCustomLinkFeature() {
        return PortfolioApp.getInstance().getBrand().customLink;
    }

    /** Whether the brand pairs by first choosing the device (PairingOnboardingDeviceSelectActivity). */
    public static boolean isSupportNewPairingFlow(FossilBrand brand) {
        return brand.newPairingFlow;
    }
}
