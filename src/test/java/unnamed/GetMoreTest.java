/*
 * Drives the earning screens end to end against the backend that AppTest starts: daily check-in,
 * website visit, game list, top-coin ranking, share-link referral and the offer settings. Each
 * test signs in through the login screen first. It then builds activities with Robolectric and
 * polls the main looper with idleUntil until the network-fed views fill. Results are checked in
 * the UI, in the accountInfo preferences and on the backend's user records.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import daltabex.com.earnmoney_in2.activities.DailyLoginActivity;
import daltabex.com.earnmoney_in2.activities.HistoryActivity;
import daltabex.com.earnmoney_in2.activities.ListGameActivity;
import daltabex.com.earnmoney_in2.activities.MainActivity;
import daltabex.com.earnmoney_in2.activities.ShareLinkActivity;
import daltabex.com.earnmoney_in2.activities.TopCoinActivity;
import daltabex.com.earnmoney_in2.activities.VisitWebsiteAcitivity;
import daltabex.com.getmoneyapp22.R;
import support.AppTest;

@RunWith(RobolectricTestRunner.class)
public class GetMoreTest extends AppTest {
    /** The get-more tab's offer list, opened from the home screen. */
    static ListView offers(MainActivity main) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1);
        // The pager's fragment creates the list only after the page change, so the lookup is
        // polled rather than done once.
        idleUntil(() -> main.findViewById(R.id.lvAds) != null);
        return (ListView) main.findViewById(R.id.lvAds);
    }

    static List<String> types(ListView list) {
        List<String> types = new ArrayList<>();
        // Positions here are the same positions that performItemClick uses, so an index into this
        // list picks the matching row.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            types.add(((AdsNetworkItem) list.getAdapter().getItem(i)).getType());
        return types;
    }

    String balance() {
        return account().getString("balance", null);
    }

    @Test public void aDailyCheckInCreditsOnceThenToastsTheLimit() throws Exception {
        signedIn("Ann", "ann@example.com");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = offers(main);
        // The row is looked up by its type rather than by a fixed position, so other offers being
        // hidden or reordered does not move the click.
        list.performItemClick(null, types(list).indexOf("daily_login"), 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DailyLoginActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so it is replayed here into a real
        // activity.
        DailyLoginActivity daily = Robolectric.buildActivity(DailyLoginActivity.class, next).setup().get();
        daily.findViewById(R.id.btCheckIn).performClick();
        // Waits until the progress dialog has been replaced by the result dialog.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("You received 50 coins.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after dismissal lets the dialog's handler finish before the second tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        daily.findViewById(R.id.btCheckIn).performClick();
        // The second check-in is refused locally with a toast, and the stored balance still shows
        // a single 50-coin credit.
        assertEquals(daily.getString(R.string.msg_checkin_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("50", balance());
    }

    @Test public void aWebsiteVisitCreditsAndTheAppsHistoryShowsIt() throws Exception {
        signedIn("Ann", "ann@example.com");
        VisitWebsiteAcitivity visit = Robolectric.setupActivity(VisitWebsiteAcitivity.class);
        WebView page = (WebView) visit.findViewById(R.id.wvCpalead);
        // The page never finishes loading on its own under Robolectric, so the client's
        // onPageFinished is called by hand with the last loaded URL; the test expects this
        // callback to credit the visit.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("You received 5 coins.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("5", balance());

        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        ((ViewPager) history.findViewById(R.id.history_pager)).setCurrentItem(2);
        ListView[] apps = new ListView[1];
        // The history tabs are fragments made by the pager, so each poll rescans them until the
        // apps tab has a view and its list has at least one row.
        idleUntil(() -> {
            for (android.support.v4.app.Fragment tab : history.getSupportFragmentManager().getFragments())
                if (tab instanceof HistoryActivity.AppsHistoryFragment && tab.getView() != null)
                    apps[0] = (ListView) tab.getView().findViewById(R.id.lvPayment);
            return apps[0] != null && apps[0].getChildCount() > 0;
        });
        // The newest apps-history row shows the 5-coin visit with a plus sign.
        assertEquals("+5", ((TextView) apps[0].getChildAt(0).findViewById(R.id.tvCoin)).getText().toString());
    }

    @Test public void theGameListShowsTheBackendsGames() throws Exception {
        signedIn("Ann", "ann@example.com");
        ListGameActivity games = Robolectric.setupActivity(ListGameActivity.class);
        RecyclerView list = (RecyclerView) games.findViewById(R.id.rvListGame);
        // Two rows are expected, one per game the backend serves.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Tower Builder", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test public void theTopListRanksUsersByCoins() throws Exception {
        signedIn("Bob", "bob@example.com");
        // Credits are added directly on the backend as timestamp and amount pairs, so the ranking
        // comes from backend data and not from the client's balance.
        backend.user(account().getString("googleId", null)).credits.add(new long[]{System.currentTimeMillis(), 300});
        // Clearing accountInfo drops the local session, so the next sign-in sets up a second
        // account.
        account().edit().clear().commit();
        signedIn("Ann", "ann@example.com");
        backend.user(account().getString("googleId", null)).credits.add(new long[]{System.currentTimeMillis(), 100});
        ActivityController<TopCoinActivity> screen = Robolectric.buildActivity(TopCoinActivity.class).setup();
        // The second turn recreates the activity and checks that the ranking reloads: Bob with 300
        // comes before Ann with 100.
        for (int turn = 0; turn < 2; turn++) {
            if (turn == 1)
                screen.recreate(); // as a rotation rebuilds it
            TopCoinActivity tops = screen.get();
            // Waits for both the list view and its two bound rows, because after recreation the
            // view may not exist yet.
            idleUntil(() -> tops.findViewById(R.id.rvTopCoin) != null && ((RecyclerView) tops.findViewById(R.id.rvTopCoin)).getChildCount() == 2);
            RecyclerView list = (RecyclerView) tops.findViewById(R.id.rvTopCoin);
            assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
            assertEquals("Ann", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        }
    }

    @Test public void aFriendWhoInstallsThroughTheCopiedLinkEarnsTheSharerTheReward() throws Exception {
        signedIn("Ann", "ann@example.com");
        String ann = account().getString("googleId", null);
        ShareLinkActivity share = Robolectric.setupActivity(ShareLinkActivity.class);
        assertTrue(((TextView) share.findViewById(R.id.tvGuide)).getText().toString().contains("100 coins"));
        share.findViewById(R.id.btCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries the sharer's code in its referrer query parameter.
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();

        // Without the old account data, the next sign-in counts as a fresh user who arrived
        // through the link.
        account().edit().clear().commit(); // a new install, which the store tells of its referrer
        // Sends the store's install-referrer broadcast carrying only the referrer parameter taken
        // from the link.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", android.net.Uri.parse(link).getQueryParameter("referrer")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        signedIn("Bob", "bob@example.com");
        assertEquals(100, backend.user(ann).balance);
        // A second sign-in by the same friend must not pay the reward again, so Ann's balance
        // stays at 100.
        signedIn("Bob", "bob@example.com");
        assertEquals(100, backend.user(ann).balance);
    }

    @Test public void theOfferListShowsOnlyTheOffersTheSettingsEnable() throws Exception {
        signedIn("Ann", "ann@example.com");
        // The setting is written before MainActivity is built, so the offer list is built with
        // adcolony already turned off.
        new AppSettings(RuntimeEnvironment.getApplication()).setAdcolonyEnabled(false);
        List<String> shown = types(offers(Robolectric.setupActivity(MainActivity.class)));
        assertTrue(shown.contains("daily_login"));
        assertTrue(shown.contains("vungle"));
        assertFalse(shown.contains("adcolony"));
    }
}
