/*
 * Shows the intent's contentNotify extra in one TextView; if the extra is absent, getStringExtra
 * gives null and the view shows no text.
 */
package daltabex.com.earnmoney_in2.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import daltabex.com.getmoneyapp22.R;

/**
 * One notification's content.
 */
public class NotificationDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        ((TextView) findViewById(R.id.tvNotifyContent)).setText(getIntent().getStringExtra("contentNotify"));
    }
}
