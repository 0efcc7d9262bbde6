package com.solrerio;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.portfolio.platform.PortfolioApp;

/**
 * Base of the app's screens. A screen whose class has @Subscribe handlers hears the app's event bus
 * while it is resumed.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        PortfolioApp.getInstance().getBus().register(this);
    }

    @Override
    protected void onPause() {
        PortfolioApp.getInstance().getBus().unregister(this);
        super.onPause();
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** Dark status bar icons on a light status bar, or light icons when false. */
    public void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
