/*
 * Builds a dialog from a layout resource plus per-view settings. The Builder collects texts,
 * images, number picker ranges and clickable view ids into bundles keyed by the view id as a
 * string, and show packs them into the fragment's arguments. onCreateView inflates the layout and
 * applies each setting by parsing the keys back into ids. onClick dismisses the dialog and reports
 * the clicked id plus every picker's value. Picker formatters pass through a plain field rather
 * than the arguments, so only the instance that show creates has them set.
 */
package com.solrerio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A dialog of a layout, made with its Builder, which keeps what it sets in the arguments. A tap on
 * a clickable view closes it and hands the view's id, as the result code, to the parent fragment
 * (or else the activity) if that is an OnDialogResultListener, with EXTRA_NUMBER_PICKER_RESULTS
 * mapping each number picker's id to its value.
 */
public class AlertDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String EXTRA_NUMBER_PICKER_RESULTS = "EXTRA_NUMBER_PICKER_RESULTS";

    /** The pickers' formatters (not kept in the arguments), by picker id. */
    public SparseArray<NumberPicker.Formatter> formatters = new SparseArray<>();

    public interface OnDialogResultListener {
        void onDialogFragmentResult(String tag, int resultCode, Intent data);
    }

    public static class Builder {
        public final Bundle arguments = new Bundle();
        public final ArrayList<Integer> clickableViews = new ArrayList<>();
        public final Bundle texts = new Bundle();
        public final Bundle images = new Bundle();
        /** Picker id to {min, max, value}. */
        public final Bundle numberPickers = new Bundle();
        public final SparseArray<NumberPicker.Formatter> formatters = new SparseArray<>();
        public boolean cancelable = true;

        public Builder(int layoutRes) {
            arguments.putInt("layout", layoutRes);
        }

        public Builder addClickableView(int viewId) {
            clickableViews.add(viewId);
            return this;
        }

        public Builder setText(int viewId, String text) {
            // Keys are view ids as strings because a Bundle takes only string keys; onCreateView
            // parses them back.
            texts.putString(String.valueOf(viewId), text);
            return this;
        }

        public Builder setImage(int viewId, int drawableRes) {
            images.putInt(String.valueOf(viewId), drawableRes);
            return this;
        }

        public Builder addNumberPicker(int viewId, int min, int max, int value, NumberPicker.Formatter formatter) {
            // Stored as {min, max, value}, for example 0, 11, 5 for an inches picker, and read
            // back by index in that order.
            numberPickers.putIntArray(String.valueOf(viewId), new int[]{min, max, value});
            formatters.put(viewId, formatter);
            return this;
        }

        public Builder setBackgroundColor(int colorRes) {
            arguments.putInt("backgroundColor", colorRes);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Cancelable is applied to the fragment in show rather than kept in the arguments.
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialogFragment show(FragmentManager fragmentManager, String tag) {
            // show packs the collected settings into the arguments just before it creates the
            // fragment.
            arguments.putIntegerArrayList("clickableViews", clickableViews);
            arguments.putBundle("texts", texts);
            arguments.putBundle("images", images);
            arguments.putBundle("numberPickers", numberPickers);
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.setArguments(arguments);
            fragment.formatters = formatters;
            fragment.setCancelable(cancelable);
            fragment.show(fragmentManager, tag);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(args.getInt("layout"), container, false);
        // A missing backgroundColor reads as 0, meaning none was set, so the layout's own
        // background stays.
        if (args.getInt("backgroundColor") != 0) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), args.getInt("backgroundColor")));
        }
        Bundle texts = args.getBundle("texts");
        // Each id given to setText has to name a TextView in the layout, as the view is cast
        // without a check.
        for (String id : texts.keySet()) {
            ((TextView) view.findViewById(Integer.parseInt(id))).setText(texts.getString(id));
        }
        Bundle images = args.getBundle("images");
        // Each id given to setImage has to name an ImageView in the layout.
        for (String id : images.keySet()) {
            ((ImageView) view.findViewById(Integer.parseInt(id))).setImageResource(images.getInt(id));
        }
        Bundle pickers = args.getBundle("numberPickers");
        for (String id : pickers.keySet()) {
            int[] range = pickers.getIntArray(id);
            NumberPicker picker = view.findViewById(Integer.parseInt(id));
            // Min and max are set before the value, since the picker clamps a value to its current
            // range.
            picker.setMinValue(range[0]);
            picker.setMaxValue(range[1]);
            picker.setValue(range[2]);
            // A picker added without a formatter gets null here.
            picker.setFormatter(formatters.get(Integer.parseInt(id)));
        }
        for (int id : args.getIntegerArrayList("clickableViews")) {
            // Every listed id has to exist in the layout, since the listener is set on the
            // lookup's result directly.
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // A parent fragment takes precedence over the activity. If the target is not an
        // OnDialogResultListener, it gets no result, though the dialog still closes.
        Object target = getParentFragment() != null ? getParentFragment() : getActivity();
        dismiss();
        if (target instanceof OnDialogResultListener) {
            ((OnDialogResultListener) target).onDialogFragmentResult(getTag(), view.getId(), resultData());
        }
    }

    /** What the result carries besides the clicked view's id. */
    protected Intent resultData() {
        HashMap<Integer, Integer> values = new HashMap<>();
        // Maps every picker id in the arguments to the picker's current value; with no pickers the
        // extra is an empty map.
        for (String id : getArguments().getBundle("numberPickers").keySet()) {
            values.put(Integer.parseInt(id), ((NumberPicker) getView().findViewById(Integer.parseInt(id))).getValue());
        }
        // The HashMap travels as a Serializable extra, so the receiver reads it back with
        // getSerializableExtra and a cast.
        return new Intent().putExtra(EXTRA_NUMBER_PICKER_RESULTS, values);
    }
}
