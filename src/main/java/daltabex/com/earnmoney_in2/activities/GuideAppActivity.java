package daltabex.com.earnmoney_in2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import daltabex.com.getmoneyapp22.R;

/**
 * The first-run guide: what the app is for, and a button on to the home screen.
 */
public class GuideAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GuideAppActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
