/*
 * Shows battery replacement guidance for one device, identified by the serial passed through
 * start. onCreate inflates the layout, binds the views, makes this activity their click handler
 * and then fills texts and links from the serial. The two URLs built there are what onClick later
 * opens in a web view, and the close icon behaves like Back.
 */
package com.portfolio.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dkny.connected.R;
import com.solrerio.BaseActivity;
import com.solrerio.LanguageHelper;
import com.solrerio.LocaleHelper;
import com.solrerio.UrlConstants;
import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.enums.FossilBrand;
import com.portfolio.platform.helper.DeviceHelper;

import java.util.Locale;

public class ReplaceBatteryActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public TextView recommendView;

    public View shopBatteriesView;
    public View instructionsView;

    public ImageView closeButton;

    public String shopBatteriesUrl;
    public String instructionsUrl;

    public String deviceSerial;

    /**
     * The "DEVICE_SERIAL" key must match the one populateViews reads back.
     */
    public static void start(Context context, String deviceSerial) {
        Intent starter = new Intent(context, ReplaceBatteryActivity.class);
        starter.putExtra("DEVICE_SERIAL", deviceSerial);
        context.startActivity(starter);
    }

    /**
     * Must run after setContentView, since findViewById only searches the inflated layout.
     */
    public final void bindViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);

        titleView = (TextView) findViewById(R.id.tv_title1);
        subtitleView = (TextView) findViewById(R.id.tv_title_sub_2);
        recommendView = (TextView) findViewById(R.id.tv_recommend_2);

        shopBatteriesView = findViewById(R.id.tv_shop_batteries);
        instructionsView = findViewById(R.id.tv_instructions);
    }

    public final void populateViews() {
        deviceSerial = getIntent().getStringExtra("DEVICE_SERIAL");
        titleView.setText(String.format(LanguageHelper.getString(this, R.string.replace_battery_title_1),
                DeviceHelper.getDeviceName(deviceSerial)));
        // The subtitle and recommendation texts depend on the device family; any family other than
        // the two listed falls to the default branch and gets the third pair of texts.
        MFDeviceFamily deviceFamily = DeviceHelper.getDeviceFamily(deviceSerial);
        switch (deviceFamily) {
            case DEVICE_FAMILY_SAM:
                subtitleView.setText(LanguageHelper.getString(this, R.string.replace_battery_title_sub_2_se1));
                recommendView.setText(LanguageHelper.getString(this, R.string.replace_battery_title_info_2_se1));
                break;
            case DEVICE_FAMILY_SAM_MINI:
                subtitleView.setText(LanguageHelper.getString(this, R.string.replace_battery_title_sub_2_mini));
                recommendView.setText(LanguageHelper.getString(this, R.string.replace_battery_title_info_2_mini));
                break;
            default:
                subtitleView.setText(LanguageHelper.getString(this, R.string.replace_battery_title_sub_2_slim));
                recommendView.setText(LanguageHelper.getString(this, R.string.replace_battery_title_info_2_slim));
                break;
        }
        // Locale.US keeps any number formatting in the URL templates independent of the user's
        // locale; each template is given the language code first and the serial second.
        shopBatteriesUrl = String.format(Locale.US, UrlConstants.SHOP_BATTERIES_URL, LocaleHelper.getLanguageCode(this), deviceSerial);
        instructionsUrl = String.format(Locale.US, UrlConstants.BATTERY_INSTRUCTIONS_URL, LocaleHelper.getLanguageCode(this), deviceSerial);
    }

    public final void setClickListeners() {
        closeButton.setOnClickListener(this);
        shopBatteriesView.setOnClickListener(this);
        instructionsView.setOnClickListener(this);
    }

    /**
     * All three views share this listener and are told apart by id; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_batteries:
                // Opens the URL prepared in populateViews, so that method must have run before a
                // click can reach here.
                BaseWebViewActivity.start(this, LanguageHelper.getString(this, R.string.replace_battery_shop_batteries), shopBatteriesUrl);
                break;
            case R.id.tv_instructions:
                BaseWebViewActivity.start(this, LanguageHelper.getString(this, R.string.replace_battery_instructions), instructionsUrl);
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar is applied before the layout is set, and only for one brand value.
        if (PortfolioApp.getInstance().getBrand() == FossilBrand.KATESPADE) {
            setLightStatusBar(true);
        }
        setContentView(R.layout.activity_replace_battery);
        // Order matters: views are bound before listeners are attached to them, and populateViews
        // fills text views that are already bound.
        bindViews();
        setClickListeners();
        populateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only at creation.
        setStatusBarColor(getResources().getColor(R.color.status_color_activity_replace_battery));
    }
}
