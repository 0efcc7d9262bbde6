package com.ua.zenvenix.activitystory;

/**
 * A photo, video or link attached to an activity story.
 */
public class Attachment {
    public String type;
    public String uri;

    public Attachment(String type, String uri) {
        this.type = type;
        this.uri = uri;
    }
}
