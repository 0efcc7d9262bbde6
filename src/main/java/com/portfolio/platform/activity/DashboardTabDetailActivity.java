/*
 * Builds its screen in code with no layout: the date extra becomes the activity title and the
 * summary extra fills one padded TextView. start is the way in and puts both extras on the intent.
 * The action bar's up item finishes the activity, returning to whatever started it.
 */
package com.portfolio.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.solrerio.BaseActivity;

/**
 * The detail of a dashboard tab's selected day: the date as title, the day's summary below.
 */
public class DashboardTabDetailActivity extends BaseActivity {
    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_SUMMARY = "summary";

    public static void start(Context context, String date, String summary) {
        Intent intent = new Intent(context, DashboardTabDetailActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_SUMMARY, summary);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_DATE));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView summary = new TextView(this);
        summary.setPadding(48, 48, 48, 48);
        summary.setText(getIntent().getStringExtra(EXTRA_SUMMARY));
        // The TextView itself becomes the whole content view.
        setContentView(summary);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
