/*
 * Shows three coin leaderboards (total, week and month) as tabs in a ViewPager. onCreate opens a
 * progress dialog and starts LoadTopsTask. The task's fetchTops sends a "User.getTops" request off
 * the main thread and returns the response's data object, and showTops builds one TopCoinFragment
 * per list and attaches the pager to the tabs. The progress dialog field links onCreate, which
 * shows it, and showTops, which dismisses it.
 */
package daltabex.com.earnmoney_in2.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import daltabex.com.getmoneyapp22.R;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.EventTracker;
import unnamed.TopCoinFragment;

public class TopCoinActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TopPagerAdapter pagerAdapter;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_coin);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        if(Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if (myToolbar != null) {
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    onBackPressed();
                }
            });
        }

        tabLayout = (TabLayout)findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Dismissed in showTops once the task finishes, whatever its result.
        progressDialog = ProgressDialog.show(this, getString(R.string.app_name), "Please wait ...");
        new LoadTopsTask().execute();
    }
    private final String TAG = TopCoinActivity.class.getSimpleName();
    class TopPagerAdapter extends FragmentPagerAdapter
    {

        private ArrayList<TopCoinFragment> tops = new ArrayList<>();
        /**
         * Title order must match the fragment order that showTops adds: total, week, month.
         */
        private String[] titles = {getString(R.string.top_total), getString(R.string.top_week), getString(R.string.top_month)};
        TopPagerAdapter(FragmentManager fragmentManager, ArrayList<TopCoinFragment> tops) {
            super(fragmentManager);
            // Replaces the empty list created by the field initializer.
            this.tops = tops;

        }

        @Override
        public Fragment getItem(int position) {
            return tops.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Generate title based on item position
            return titles[position];

        }

        @Override
        public int getCount() {
            // Always 3, taken from titles, so the tops list must hold at least three fragments.
            return titles.length;
        }
    }
    public class LoadTopsTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... params) {
            return fetchTops(params);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            showTops(result);
        }
        /**
         * Dismisses the dialog first. If tops is null or lacks one of the three arrays, the
         * exception is caught, and the pager is left without an adapter.
         */
        protected void showTops(JSONObject tops)
        {

            try {
                progressDialog.dismiss();
                ArrayList<TopCoinFragment> lst = new ArrayList<>();
                lst.add(TopCoinFragment.newInstance(tops.getJSONArray("top_total")));
                lst.add(TopCoinFragment.newInstance(tops.getJSONArray("top_week")));
                lst.add(TopCoinFragment.newInstance(tops.getJSONArray("top_month")));
                pagerAdapter = new TopPagerAdapter(getSupportFragmentManager(), lst);

                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);

                super.onPostExecute(tops);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        protected JSONObject fetchTops(Void...params)
        {

            JSONObject jsonRequest = new JSONObject();
            JSONObject json_params = new JSONObject();
            try {
                JSONObject inputData = new JSONObject();
                inputData.put("package_name", getBaseContext().getPackageName());
                JSONObject userExecute = new JSONObject();
                SharedPreferences prefs = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
                userExecute.put("user_id", prefs.getString("userId", null));
                userExecute.put("country", prefs.getString("country", null));
                json_params.put("userExecute", userExecute);
                json_params.put("inputData", inputData);

                jsonRequest.put("request", "api");
                jsonRequest.put("function", "User.getTops");
                jsonRequest.put("session_id", prefs.getString("sessionId", null));
                jsonRequest.put("parameters", json_params);

                if(AppState.debugEnabled)
                {
                    // Session id is left out of the log
                    Log.d(TAG, "Json: " + json_params);
                }
                // Unlike the recharge timing, this also covers parsing the response; the tracking
                // event is sent only if parsing succeeded.
                long ts = System.currentTimeMillis();
                String response = ApiClient.sendRequest(jsonRequest.toString());
                JSONObject jsonResponse = new JSONObject(response);
                JSONObject tracking = new JSONObject();
                tracking.put("action", "getTops");
                tracking.put("timeServer", System.currentTimeMillis() - ts);
                EventTracker.sendEventAsync(TopCoinActivity.this, "getTops", tracking);

                // Only the "data" object is returned, and showTops reads the three arrays from it.
                if(jsonResponse.getString("status").equals("0")){
                    return jsonResponse.getJSONObject("data");
                }
                else if(jsonResponse.getString("status").equals("1") && jsonResponse.getString("message").startsWith("SESSION_INVALID:")){
                    // Opens LoginActivity at most once while AppState.loginRetryAllowed is true.
                    // FLAG_ACTIVITY_NEW_TASK is set because the activity is started from the
                    // application context. The method still returns null afterwards.
                    if (AppState.loginRetryAllowed) {
                        AppState.loginRetryAllowed = false;
                        Intent myIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(myIntent);
                    }

                }

            }catch (Exception ex){
                Log.e(TAG, ex.toString());
            }

            // Returned for any status other than "0" and for any exception.
            return null;
        }
    }
}
