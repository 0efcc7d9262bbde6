package com.portfolio.platform.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.portfolio.platform.model.SettingsWrapper;
import com.solrerio.BaseActivity;

import java.util.List;

/**
 * A settings list screen under its title, with the action bar's up button to go back. A tap on a
 * setting runs its click listener; headers only split the list.
 */
public abstract class SettingSupportActivity extends BaseActivity {
    public Context context;
    public ListView listView;

    public abstract List<SettingsWrapper> buildSettingsList();

    /** Reads what the list depends on; runs before the list is built. */
    public abstract void initDeviceInfo();

    public abstract String getScreenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initDeviceInfo();
        setTitle(getScreenTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final List<SettingsWrapper> settings = buildSettingsList();
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<SettingsWrapper>(this, android.R.layout.simple_list_item_1, settings) {
            @Override
            public boolean isEnabled(int position) {
                return !getItem(position).isHeader;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> settings.get(position).clickListener.onClick(settings.get(position)));
        setContentView(listView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
