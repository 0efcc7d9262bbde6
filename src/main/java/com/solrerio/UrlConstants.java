package com.solrerio;

/**
 * Addresses of web pages the app opens: patterns filled with a language code and a serial. The
 * host is a placeholder, as no real address is known.
 */
public final class UrlConstants {
    public static final String SHOP_BATTERIES_URL = "https://support.example.com/%s/shop/batteries?serial=%s";
    public static final String BATTERY_INSTRUCTIONS_URL = "https://support.example.com/%s/battery/replace?serial=%s";
}
