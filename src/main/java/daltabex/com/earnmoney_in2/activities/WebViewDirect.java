/*
 * Opens the URL passed in the intent, under an extra key built from the current offer network, in
 * a JavaScript-enabled WebView and keeps http and https navigation inside it. App-store links are
 * handed to the system with ACTION_VIEW and the activity closes; links with any other scheme close
 * it without opening anything.
 */
package daltabex.com.earnmoney_in2.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import daltabex.com.getmoneyapp22.R;

import unnamed.AppUtils;

public class WebViewDirect extends AppCompatActivity{
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_direct);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // These are substring matches anywhere in the URL, and the store test comes first,
                // so an https address that only mentions play.google.com in its query counts as a
                // store link.
                if (!url.contains("market://") && !url.contains("play.google.com")) {
                    if (url.contains("http://") || url.contains("https://")) {
                        view.loadUrl(url);
                    } else {
                        finish();
                    }
                } else {
                    openExternalUrl(url);
                    finish();
                }
                // Returning true means the WebView never navigates on its own; every case is
                // handled above.
                return true;
            }
        });
        String url = getIntent().getStringExtra("url" + AppUtils.getOfferNetwork());

        webView.loadUrl(url);
    }

    private void openExternalUrl(String url) {
        try {
            // If no app can handle the URL, the error is only printed, and the caller still
            // finishes the activity.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
