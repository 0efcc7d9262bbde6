/*
 * Runs the onboarding step where the user picks a height, then saves it through the presenter.
 * onCreateView asks the presenter whether to show the metric or imperial layout. The pickers are
 * then filled in showHeightPickers. Picker and button fields exist only between binding in
 * onCreateView and unbind in onDestroy. Continue saves and opens the next onboarding screen, save
 * saves and finishes with RESULT_OK, and back or cancel finish without saving.
 */
package com.portfolio.platform.ui.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dkny.connected.R;
import com.solrerio.BaseActivity;
import com.solrerio.BaseFragment;
import com.solrerio.LanguageHelper;
import com.solrerio.RequestListUtils;
import com.solrerio.SetHeightPresenter;
import com.solrerio.SetHeightView;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BaseFitnessOnboarding2Activity;
import com.portfolio.platform.activity.setting.profile.domain.model.HeightFormatter;
import com.portfolio.platform.enums.FossilBrand;
import com.portfolio.platform.view.FlexibleTextView;
import com.portfolio.platform.view.NumberPickerLarge;

public class FitnessOnboardingSetHeightFragment extends BaseFragment implements SetHeightView {

    public NumberPickerLarge mNumberPickerOne;
    public NumberPickerLarge mNumberPickerTwo;
    public TextView mContinueBtn;
    public ViewGroup rlContainerToolbar;
    public TextView mTitleTv;
    /**
     * Must be set through setPresenter before onCreateView, which calls isImperial on it right
     * away.
     */
    public SetHeightPresenter presenter;

    public Unbinder mBinding;

    @Override
    public void setPresenter(SetHeightPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Both layouts must hold every id the binding requires, including number_picker_two, even
        // though metric mode never configures that picker.
        boolean isImperial = presenter.isImperial();
        int layoutId = R.layout.activity_fitness_onboarding1_metric;
        if (isImperial) {
            layoutId = R.layout.activity_fitness_onboarding1;
        }
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        if (FossilBrand.DK == PortfolioApp.getInstance().getBrand()) {
            TextView textView = view.findViewById(R.id.unit);
            if (!isImperial) {
                LanguageHelper.setText(textView, R.string.centimeter);
            } else {
                LanguageHelper.setText(textView, R.string.dialog_feet);
            }
        }
        setupToolbar(view);
        this.mBinding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        presenter.loadHeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinding.unbind();
    }

    /**
     * Runs on every resume; the host activity must be a BaseActivity, because the status bar color
     * is set through a cast to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void showHeightPickers(int height, boolean isImperial) {
        // Imperial mode splits the height into feet on picker one (1 to 8) and inches on picker
        // two (0 to 11). Metric mode uses picker one alone, from 1 to 300, and leaves picker two
        // untouched.
        if (isImperial) {
            Pair<Integer, Integer> feetInches = RequestListUtils.toFeetAndInches(height);
            mNumberPickerOne.setMinValue(1);
            mNumberPickerOne.setMaxValue(8);
            this.mNumberPickerOne.setValue(feetInches.first);
            this.mNumberPickerOne.setFormatter(new HeightFormatter(0));
            this.mNumberPickerTwo.setMinValue(0);
            this.mNumberPickerTwo.setMaxValue(11);
            this.mNumberPickerTwo.setValue(feetInches.second);
            this.mNumberPickerTwo.setFormatter(new HeightFormatter(1));
            return;
        }
        this.mNumberPickerOne.setMinValue(1);
        this.mNumberPickerOne.setMaxValue(300);
        this.mNumberPickerOne.setValue(height);
    }

    public void back() {
        getActivity().finish();
    }

    public void cancel() {
        getActivity().finish();
    }

    public void moveToNextScreen() {
        // Picker two is read in both modes, so metric mode passes whatever value it holds;
        // imperial 5 and 10 give saveHeight(5, 10).
        this.presenter.saveHeight(this.mNumberPickerOne.getValue(), this.mNumberPickerTwo.getValue());
        BaseFitnessOnboarding2Activity.start(getActivity(), this.presenter.getRequestCode().getValue());
    }

    public void save() {
        this.presenter.saveHeight(this.mNumberPickerOne.getValue(), this.mNumberPickerTwo.getValue());
        // The result must be set before finish for the caller to receive RESULT_OK; back and
        // cancel set none.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Blanks the title, shows the white back arrow and paints the toolbar black; left_button is
     * also bound to back by the view binding.
     */
    public final void setupToolbar(View view) {
        View toolbar = view.findViewById(R.id.toolbar);
        ((FlexibleTextView) toolbar.findViewById(com.facebook.R.id.title)).setText("");
        ((ImageView) toolbar.findViewById(R.id.left_button)).setImageResource(R.drawable.ic_header_back_white);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
    }
}
