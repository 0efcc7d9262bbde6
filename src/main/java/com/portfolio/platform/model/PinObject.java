package com.portfolio.platform.model;

import com.portfolio.platform.helper.GsonConvertDateTime;

/**
 * Work that is still to be done, such as an upload, kept by PinDao under its type until it is done.
 * The payload is held as JSON.
 */
public class PinObject {
    public long id;
    public String type;
    public String jsonData;

    public PinObject() {
    }

    public PinObject(String type, Object payload) {
        this.type = type;
        this.jsonData = GsonConvertDateTime.createGson().toJson(payload);
    }

    public String getJsonData() {
        return jsonData;
    }

    @Override
    public String toString() {
        return "PinObject[id=" + id + ", type=" + type + ", jsonData=" + jsonData + "]";
    }
}
