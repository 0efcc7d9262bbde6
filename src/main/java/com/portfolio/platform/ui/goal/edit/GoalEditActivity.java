/*
 * Opens the goal editor as a screen of its own: start launches it, and onCreate puts a
 * GoalEditFragment in the content view only on first creation, because a restored activity gets
 * its fragment back from the fragment manager.
 */
package com.portfolio.platform.ui.goal.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrerio.BaseActivity;

/**
 * Hosts GoalEditFragment, the editor of the tracked goal.
 */
public class GoalEditActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoalEditActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new GoalEditFragment()).commit();
        }
    }
}
