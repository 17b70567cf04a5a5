/*
 * Builds the whole debug page in code, with no layout file. Fixed info lines for user id, server,
 * language and device are followed by a switch, all stacked in a padded vertical layout inside a
 * dark ScrollView. The switch reads and writes DebugUtil.LOG_CATEGORIES directly.
 */
package com.lanbeza.active.ui.setting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;

/**
 * The hidden debug page (typing DebugUtil.KEYWORD_SHOW_DEBUG_DIALOG as the user name opens it):
 * what the app runs against, and a switch for the debug log of DebugUtil.log.
 */
public class DebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(i18N.get("T_Debug"));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Turns 16dp into pixels by screen density; at density 3.0 this is 48px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        // String.valueOf shows a missing value as "null" instead of throwing.
        addLine(content, "User ID", String.valueOf(ProfileUtil.getInstance().get("userId")));
        addLine(content, "Server", String.valueOf(ApiService.getServerUrl()));
        // When no language has been set (empty string), the current language is shown instead.
        addLine(content, "Language", i18N.getLanguage().isEmpty() ? i18N.getCurrentLanguage() : i18N.getLanguage());
        addLine(content, "Device", String.valueOf(ProfileUtil.getInstance().get("device_name")));

        Switch logSwitch = new Switch(this);
        logSwitch.setText("Debug log");
        logSwitch.setTextColor(Color.WHITE);
        // Shown as on when any category bit is set, not only when all of them are.
        logSwitch.setChecked(DebugUtil.LOG_CATEGORIES != 0);
        // −1L sets every category bit and 0L clears them all. The change only writes the static
        // field; nothing here saves it.
        logSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> DebugUtil.LOG_CATEGORIES = isChecked ? -1L : 0L);
        content.addView(logSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundResource(R.color.bg_dark_primary);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    private void addLine(LinearLayout parent, String title, String value) {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        textView.setText(title + ": " + value);
        // Gives 6dp of vertical padding in pixels between the info lines.
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        parent.addView(textView);
    }
}
