package com.portfolio.platform.model;

/**
 * A ringtone of the phone: its title and its content URI.
 */
public class Ringtone {
    private final String name;
    private final String uri;

    public Ringtone(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }
}
