/*
 * Hosts the settings fragment under a toolbar with an up button. The window is drawn behind a
 * transparent status bar. Both onCreate and onNewIntent show the fragment, so a new intent
 * delivered to an existing instance shows it again.
 */
package com.galdador.live360;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SettingsActivity extends AppCompatActivity {

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Window window = getWindow();
        // Drops the translucent status flag and lets the window paint the bar itself. It then
        // makes the bar transparent and lays the content out behind it, so the layout sits under
        // the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        showSettingsFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showSettingsFragment();
    }

    private void showSettingsFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        setTitle(R.string.settings_title);
        // The fragment already tagged "pref", if any, is reused, so a second call puts the same
        // instance back in place and does not create a fresh one.
        Fragment settings = fragmentManager.findFragmentByTag("pref");
        if (settings == null) {
            settings = new SettingsFragment();
        }
        fragmentManager
                .beginTransaction()
                .replace(R.id.fragment, settings, "pref")
                .commit();
    }
}
