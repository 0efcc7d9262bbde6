package com.solrerio;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view look-ups of the generated view bindings, under both of their naming sets, handed on to
 * ButterKnife's Utils.
 */
public class ViewFinder extends ViewLookup {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View requireView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T requireViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
