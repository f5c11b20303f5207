package daltabex.com.earnmoney_in2.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import daltabex.com.getmoneyapp22.R;
import unnamed.AppState;

/**
 * The CPALead offer wall's screen. The wall is an ad service that is not rebuilt here, so the
 * screen shows the network's text from the login's settings.
 */
public class CpaleadActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpalead_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((WebView) findViewById(R.id.wvCpalead)).loadData(wallText(), "text/html", "UTF-8");
    }

    protected String wallText() {
        return AppState.cpaleadMessageDoneJob;
    }
}
