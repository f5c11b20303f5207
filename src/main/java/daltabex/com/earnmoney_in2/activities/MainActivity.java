/*
 * Sets up the home screen's toolbar and a three-tab pager holding jobs, get-more and gift
 * fragments, and routes menu choices. The notifications item opens a dialog listing what
 * NotificationStore returns. Four other items each start their own screen, and any other id goes
 * to the base class.
 */
package daltabex.com.earnmoney_in2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import daltabex.com.getmoneyapp22.R;
import unnamed.GetMoreFragment;
import unnamed.GiftChangeFragment;
import unnamed.JobFragment;
import unnamed.NotificationAdapter;
import unnamed.NotificationStore;

/**
 * The home screen after sign-in: the earning and redeem tabs, and a menu for the other screens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * tabs and titles are parallel lists filled by addTab in onCreate before the adapter is set;
     * index i in one matches index i in the other.
     */
    private final List<Fragment> tabs = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        // The order of these calls fixes the tab order, with jobs first and gift last.
        addTab(new JobFragment(), R.string.jobs);
        addTab(new GetMoreFragment(), R.string.get_more);
        addTab(new GiftChangeFragment(), R.string.gift);

        ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                // Follows the list size, which is 3 after the addTab calls above.
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
    }

    private void addTab(Fragment fragment, int title) {
        tabs.add(fragment);
        // The title is turned into text now, so titles holds strings rather than resource ids.
        titles.add(getString(title));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The list and its adapter are built fresh on each tap, so the dialog shows the store's
        // contents at that moment; OK with a null listener only closes it.
        if (item.getItemId() == R.id.menu_notifications) {
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new NotificationAdapter(this, new NotificationStore(this).getAll()));
            new AlertDialog.Builder(this).setTitle(R.string.notifications).setView(list).setPositiveButton("OK", null).show();
            return true;
        }
        // Maps each known item id to its screen class; an unknown id leaves screen null.
        Class<?> screen = item.getItemId() == R.id.menu_open_apps ? OpenAppActivity.class
                : item.getItemId() == R.id.menu_phone_recharge ? PhoneRechargeActivity.class
                : item.getItemId() == R.id.menu_top_coins ? TopCoinActivity.class
                : item.getItemId() == R.id.menu_share_link ? ShareLinkActivity.class : null;
        // Unmatched items go to the base class's handling, and its result is returned.
        if (screen == null)
            return super.onOptionsItemSelected(item);
        startActivity(new Intent(this, screen));
        return true;
    }
}
