/*
 * Launches the user-info setup screen with a back-button flag in its intent and keeps one of three
 * choice views selected.
 */
package com.portfolio.platform.activity;

import android.content.Context;
import android.content.Intent;

public class SetupUserInfoActivity extends BaseSetupUserInfoActivity {

    public static void start(Context context, boolean showBackButton) {
        Intent intent = new Intent(context, SetupUserInfoActivity.class);
        intent.putExtra("SHOW_BACK_BUTTON", showBackButton);
        context.startActivity(intent);
    }

    /**
     * Selects the choice at the given index and clears the other two; for example position 1 marks
     * only secondChoice. A position outside 0 to 2 matches no case and leaves every choice as it
     * was.
     */
    @Override
    public void updateSelection(int position) {
        switch (position) {
            case 0:
                firstChoice.setSelected(true);
                secondChoice.setSelected(false);
                thirdChoice.setSelected(false);
                break;
            case 1:
                firstChoice.setSelected(false);
                secondChoice.setSelected(true);
                thirdChoice.setSelected(false);
                break;
            case 2:
                firstChoice.setSelected(false);
                secondChoice.setSelected(false);
                thirdChoice.setSelected(true);
                break;
        }
    }
}
