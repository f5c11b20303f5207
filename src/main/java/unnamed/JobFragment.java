/*
 * Hosts three tabs (install app, open app and share app) in a ViewPager, each with a badge view,
 * plus a MoPub banner. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy. In between, each AppsLoadedEvent posted by a child, such as
 * GetCoinFragment's count for tab 1, writes that count on the badge of the tab with the same
 * index. Tab indices follow the order of the addFragment calls, so reordering them changes which
 * badge an event updates.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import daltabex.com.getmoneyapp22.R;

public class JobFragment extends Fragment{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MoPubView mopubView;
    private final String TAG = JobFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_job, container, false);
        setupTabs(view);
        initAdBanner(view);
        return view;
    }

    private void setupTabs(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        JobPagerAdapter adapter = new JobPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new CoinFragment(), getString(R.string.install_app));
        adapter.addFragment(new GetCoinFragment(), getString(R.string.open_app_tab));
        adapter.addFragment(new ShareAppsFragment(), getString(R.string.share_app));
        // A limit of 3 with three pages keeps every page alive. Each child therefore loads at
        // start and can post its badge count before the user visits it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates the tabs, so they can only be fetched and given custom views
        // after that call.
        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        TabLayout.Tab tab3 = tabLayout.getTabAt(2);

        // setTabBadge looks for the badge and badgeCotainer views inside this custom layout.
        tab1.setCustomView(R.layout.badged_tab);
        tab2.setCustomView(R.layout.badged_tab);
        tab3.setCustomView(R.layout.badged_tab);
    }

    class JobPagerAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are parallel lists: entry i of one matches entry i of the other, as
         * kept by addFragment.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public JobPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the default locale when the tab text is built.
            return titles.get(position).toUpperCase();
        }
    }
    private void initAdBanner(View view){
        if (mopubView != null)
            mopubView.destroy();
        mopubView = (MoPubView)view.findViewById(R.id.adview);
        mopubView.setAdUnitId(ApiKeys.appKey);
        mopubView.loadAd();
    }

    /**
     * Only a positive count changes anything. A count of 0 leaves an earlier badge visible with
     * its old number. For example, position 1 with label 5 sets the text to "5" and shows the
     * container.
     */
    public void setTabBadge(int position, int label){
        if(label > 0){
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if(tab == null || tab.getCustomView() == null){
                return;
            }
            TextView badge = (TextView)tab.getCustomView().findViewById(R.id.badge);
            if(badge != null){
                badge.setText(""+label);
            }
            View badgeContainer = (View)tab.getCustomView().findViewById(R.id.badgeCotainer);
            if(badgeContainer != null){
                badgeContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Relies on onCreateView having set mopubView.
        mopubView.destroy();
    }

    /**
     * With the default thread mode, this runs on the thread that posted the event. GetCoinFragment
     * posts from its view callbacks on the main thread.
     */
    @Subscribe
    public void setBadge(AppsLoadedEvent event){
        setTabBadge(event.tabIndex, event.count);
    }
}
