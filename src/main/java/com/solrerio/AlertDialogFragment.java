package com.solrerio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A dialog of a layout, made with its Builder, which keeps what it sets in the arguments. A tap on
 * a clickable view closes it and hands the view's id, as the result code, to the parent fragment
 * (or else the activity) if that is an OnDialogResultListener.
 */
public class AlertDialogFragment extends DialogFragment implements View.OnClickListener {
    public interface OnDialogResultListener {
        void onDialogFragmentResult(String tag, int resultCode, Intent data);
    }

    public static class Builder {
        public final Bundle arguments = new Bundle();
        public final ArrayList<Integer> clickableViews = new ArrayList<>();
        public final Bundle texts = new Bundle();
        public final Bundle images = new Bundle();

        public Builder(int layoutRes) {
            arguments.putInt("layout", layoutRes);
        }

        public Builder addClickableView(int viewId) {
            clickableViews.add(viewId);
            return this;
        }

        public Builder setText(int viewId, String text) {
            texts.putString(String.valueOf(viewId), text);
            return this;
        }

        public Builder setImage(int viewId, int drawableRes) {
            images.putInt(String.valueOf(viewId), drawableRes);
            return this;
        }

        public AlertDialogFragment show(FragmentManager fragmentManager, String tag) {
            arguments.putIntegerArrayList("clickableViews", clickableViews);
            arguments.putBundle("texts", texts);
            arguments.putBundle("images", images);
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.setArguments(arguments);
            fragment.show(fragmentManager, tag);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(args.getInt("layout"), container, false);
        Bundle texts = args.getBundle("texts");
        for (String id : texts.keySet()) {
            ((TextView) view.findViewById(Integer.parseInt(id))).setText(texts.getString(id));
        }
        Bundle images = args.getBundle("images");
        for (String id : images.keySet()) {
            ((ImageView) view.findViewById(Integer.parseInt(id))).setImageResource(images.getInt(id));
        }
        for (int id : args.getIntegerArrayList("clickableViews")) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        Object target = getParentFragment() != null ? getParentFragment() : getActivity();
        dismiss();
        if (target instanceof OnDialogResultListener) {
            ((OnDialogResultListener) target).onDialogFragmentResult(getTag(), view.getId(), resultData());
        }
    }

    /** What the result carries besides the clicked view's id. */
    protected Intent resultData() {
        return new Intent();
    }
}
