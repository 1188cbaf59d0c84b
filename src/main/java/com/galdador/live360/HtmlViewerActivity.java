/*
 * Shows a bundled HTML asset in a WebView under a toolbar title, with both taken from intent
 * extras that createIntent fills. onCreate finishes at once if either extra is missing or the
 * asset can't be read as text.
 */
package com.galdador.live360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.galdador.live360.util.AssetTextReader;

public class HtmlViewerActivity extends AppCompatActivity {
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_ASSET = "asset";

    public static Intent createIntent(Activity activity, String title, String asset) {
        Intent intent = new Intent(activity, HtmlViewerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ASSET, asset);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_viewer);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String asset = getIntent().getStringExtra(EXTRA_ASSET);
        if (title == null || asset == null) {
            finish();
            return;
        }

        // The text read here is used only to confirm that the asset can be read. The WebView loads
        // the same asset by its file URL.
        String text = AssetTextReader.readAsset(this, asset);
        if (text == null) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);

        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/" + asset);
    }
}
