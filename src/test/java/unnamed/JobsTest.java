/*
 * Covers the install-offer jobs: claiming an offer after its app is installed, refusing a claim
 * made before confirmation, crediting due apps tracked by InstallTracker when they are opened, and
 * the share tab with its count badge. The helpers find tab fragments up to one level below
 * MainActivity's own fragments. They tap recycler rows with real touch events and register
 * installed packages, each with a launcher activity, in the shadow package manager.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import daltabex.com.earnmoney_in2.activities.DetailAppActivity;
import daltabex.com.earnmoney_in2.activities.MainActivity;
import daltabex.com.earnmoney_in2.model.AppCoin;
import daltabex.com.getmoneyapp22.R;
import support.AppTest;

@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppTest {
    static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Looks at top-level fragments and then at their child fragments, because the job tabs sit
        // in a child fragment manager; returns null until the tab exists, and callers poll on
        // that.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment))
                return type.cast(fragment);
            for (Fragment page : fragment.getChildFragmentManager().getFragments())
                if (type.isInstance(page))
                    return type.cast(page);
        }
        return null;
    }

    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    static void tapRow(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // The touch lands at the centre of the row in the list's coordinates.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down followed by an up 50 ms later gives the list's touch handling a complete tap
        // instead of a performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // A launcher activity is registered as well, so the package can be launched and not merely
        // listed as installed.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter is what lets a launch intent resolve to that activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Signs in, opens the install tab and taps its first offer. */
    Intent openFirstOffer() throws Exception {
        signedIn("Ann", "ann@example.com");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idleUntil(() -> tab(main, CoinFragment.class) != null && list(tab(main, CoinFragment.class)).getChildCount() > 0);
        tapRow(list(tab(main, CoinFragment.class)), 0);
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailAppActivity.class.getName(), offer.getComponent().getClassName());
        return offer;
    }

    int balance() {
        // parseInt throws if no balance has been cached, so this needs a completed sign-in.
        return Integer.parseInt(RuntimeEnvironment.getApplication().getSharedPreferences("accountInfo", Context.MODE_PRIVATE).getString("balance", null));
    }

    @Test public void installingAnOfferAndClaimingItCreditsTheBalance() throws Exception {
        Intent offer = openFirstOffer();
        AppCoin app = offer.getParcelableExtra("appCoin");
        DetailAppActivity detail = Robolectric.buildActivity(DetailAppActivity.class, offer).setup().get();
        detail.findViewById(R.id.btInstallApp).performClick();
        // The install button opens the store page for the offer's app code.
        assertEquals("market://details?id=" + app.getAppCode(), shadowOf(detail).getNextStartedActivity().getDataString());

        installApp(app.getAppCode());
        // The check runs in one DetailAppActivity and the claim in a newly built one, so the
        // confirmation has to persist beyond a single activity instance.
        Robolectric.buildActivity(DetailAppActivity.class, offer).setup().get().findViewById(R.id.btCheckApp).performClick();
        detail = Robolectric.buildActivity(DetailAppActivity.class, offer).setup().get();
        detail.findViewById(R.id.btReward).performClick();
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The result message is the completion string followed by the app name.
        assertEquals(detail.getString(R.string.message_complete) + app.getAppName(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(app.getCoin(), balance());
        // Only one user exists on the backend here, so the first entry is Ann's.
        assertEquals(app.getCoin(), backend.users.values().iterator().next().balance);
    }

    @Test public void rewardBeforeTheInstallIsConfirmedCreditsNothing() throws Exception {
        DetailAppActivity detail = Robolectric.buildActivity(DetailAppActivity.class, openFirstOffer()).setup().get();
        // Without the check step, the claim is refused with not_confirm and nothing is credited.
        detail.findViewById(R.id.btReward).performClick();
        assertEquals(detail.getString(R.string.not_confirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, balance());
    }

    @Test public void openingADueAppCreditsItAndTakesItOffTheList() throws Exception {
        signedIn("Ann", "ann@example.com");
        AppCoin app = new com.google.gson.Gson().fromJson("{\"appCode\":\"com.example.notes\",\"appName\":\"Quick Notes\",\"adsNetwork\":\"system\",\"coin\":300,\"coinPercent\":\"100\"}", AppCoin.class);
        // Records the app with status 2 and a date 25 hours back (25 × 3600 × 1000 ms), so it
        // counts as due when the list is built.
        new InstallTracker(RuntimeEnvironment.getApplication()).updateAppStatus(app, 2, new Date(System.currentTimeMillis() - 25 * 3600 * 1000L), null, 0);
        installApp(app.getAppCode());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idleUntil(() -> tab(main, GetCoinFragment.class) != null && list(tab(main, GetCoinFragment.class)).getChildCount() > 0);
        tapRow(list(tab(main, GetCoinFragment.class)), 0);
        // Tapping the row is expected to launch the installed app, credit it and empty the static
        // coin list; the wait polls until that happens.
        idleUntil(() -> GetCoinFragment.coins.isEmpty());
        assertTrue(GetCoinFragment.coins.isEmpty());
        // The test expects 30 coins credited for this 300-coin app.
        assertEquals(30, balance());
    }

    @Test public void anUninstalledDueAppToastsAndLeavesTheList() throws Exception {
        signedIn("Ann", "ann@example.com");
        AppCoin app = new com.google.gson.Gson().fromJson("{\"appCode\":\"com.example.gone\",\"coin\":300,\"coinPercent\":\"100\"}", AppCoin.class);
        InstallTracker tracker = new InstallTracker(RuntimeEnvironment.getApplication());
        // The package is never installed here, so tapping the due row finds it missing.
        tracker.updateAppStatus(app, 2, new Date(System.currentTimeMillis() - 25 * 3600 * 1000L), null, 0);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idleUntil(() -> tab(main, GetCoinFragment.class) != null && list(tab(main, GetCoinFragment.class)).getChildCount() > 0);
        tapRow(list(tab(main, GetCoinFragment.class)), 0);
        assertEquals("App uninstalled!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Besides the toast, the tracker no longer returns the app as due.
        assertTrue(tracker.getOpenApps(7, 24, 24, 10).isEmpty());
    }

    @Test public void theShareTabListsTheBackendsAppsWithItsBadge() throws Exception {
        signedIn("Ann", "ann@example.com");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Polls on the adapter's item count, because the rows may not be laid out yet.
        idleUntil(() -> tab(main, ShareAppsFragment.class) != null && list(tab(main, ShareAppsFragment.class)).getAdapter().getItemCount() > 0);
        assertEquals(1, list(tab(main, ShareAppsFragment.class)).getAdapter().getItemCount());
        // The badge on the job fragment's third tab shows the same count as the share list, here
        // 1.
        TextView badge = (TextView) ((android.support.design.widget.TabLayout) tab(main, JobFragment.class).getView().findViewById(R.id.tab_layout))
                .getTabAt(2).getCustomView().findViewById(R.id.badge);
        assertEquals("1", badge.getText().toString());
    }
}
