/*
 * Tests the notification flow. The login screen starts NotificationService, which after sign-in
 * fills NotificationStore, and MainActivity's notifications menu lists the stored items in a
 * dialog. A notification tapped once must still show as read after a later sign-in fetches the
 * list again and replaces it.
 */
package daltabex.com.earnmoney_in2.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import daltabex.com.earnmoney_in2.service.NotificationService;
import daltabex.com.getmoneyapp22.R;
import support.AppTest;
import unnamed.NotificationStore;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTest {
    static RecyclerView openList(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_notifications);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first rl_notification found is a row, so its parent is the RecyclerView that holds
        // the rows.
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rl_notification).getParent();
        return list;
    }

    /** Runs the service from the intent that the login screen started. */
    static NotificationService startedService(LoginActivity login) {
        Intent started = shadowOf(login).getNextStartedService();
        // startCommand(0, 1) delivers the captured intent with start id 1, as for a first start.
        return Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).get();
    }

    @Test public void afterEachSignInTheListShowsTheNotificationsAndATappedOneStaysRead() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        NotificationService service = startedService(login);
        signIn(login, R.id.txt_login_google, "Ann", "ann@example.com");
        // Waiting for stopSelf marks the fetch as finished.
        idleUntil(() -> shadowOf(service).isStoppedBySelf());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = openList(main);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // The first row is important and the second needs attention.
        assertEquals(main.getString(R.string.important), ((TextView) first.findViewById(R.id.txt_important)).getText().toString());
        assertEquals(main.getString(R.string.attention), ((TextView) list.getChildAt(1).findViewById(R.id.txt_important)).getText().toString());

        // A tap opens the detail screen with the content as an extra and marks the item read.
        first.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Check in today and get double coins.", detail.getStringExtra("contentNotify"));

        NotificationStore store = new NotificationStore(main);
        // Cutting the stored list down to its first entry, which is now read, shows that the next
        // fetch rebuilds the whole list while keeping that flag.
        store.replace(store.getAll().subList(0, 1));
        NotificationService again;
        synchronized (backend) { // the returning start's sign-in waits until its service runs
            again = startedService(Robolectric.setupActivity(LoginActivity.class));
        }
        idleUntil(() -> shadowOf(again).isStoppedBySelf());
        list = openList(main);
        // Two again, so the fetch restored the entry that was cut.
        assertEquals(2, list.getAdapter().getItemCount());
        View rebuilt = list.getChildAt(0);
        // The read background on the first row shows that replace carried the read flag over by
        // id.
        assertEquals(R.drawable.bg_notify_readed, shadowOf(rebuilt.findViewById(R.id.rl_notification).getBackground()).getCreatedFromResId());
    }
}
