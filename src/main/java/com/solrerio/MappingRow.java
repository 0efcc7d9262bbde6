package com.solrerio;

import com.misfit.frameworks.common.enums.Gesture;

/**
 * A row of the feature list: two features side by side (second may be null).
 */
public class MappingRow {
    public final FeatureItem first;
    public final FeatureItem second;
    public final int position;

    public MappingRow(FeatureItem first, FeatureItem second, int position) {
        this.first = first;
        this.second = second;
        this.position = position;
    }

    /**
     * A feature as the list shows it: its action code, title and description strings, its
     * pictures, whether the edited gesture has it, and the gesture that has it now (NONE if none).
     */
    public static class FeatureItem {
        public final int feature;
        public final int title;
        public final int description;
        public final int image;
        public final int imageActive;
        public final Boolean selected;
        public final Gesture gesture;

        public FeatureItem(int feature, int title, int description, int image, int imageActive, Boolean selected, Gesture gesture) {
            this.feature = feature;
            this.title = title;
            this.description = description;
            this.image = image;
            this.imageActive = imageActive;
            this.selected = selected;
            this.gesture = gesture;
        }
    }
}
