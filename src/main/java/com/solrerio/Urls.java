package com.solrerio;

/**
 * Help and support pages the error screen opens: patterns filled with the URL parameter of
 * UrlHelper and a serial. The host is a placeholder, as no real address is known.
 */
public final class Urls {
    public static final String HELP_URL_FORMAT = "https://support.example.com/%s/help?serial=%s";
    public static final String SUPPORT_URL_FORMAT = "https://support.example.com/%s/support?serial=%s";
}
