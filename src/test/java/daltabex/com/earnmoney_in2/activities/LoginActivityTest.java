/*
 * Robolectric tests of the login screen against the backend that AppTest holds. They cover a first
 * sign-in through a provider button, an account that signs in by itself, cancellation, refusal by
 * the server, a server that does not answer, no network, and recovery from a lost session. Each
 * test reads its result from the next started activity, toasts, dialogs, the backend's user
 * records or the "accountInfo" preferences, using helpers inherited from AppTest.
 */
package daltabex.com.earnmoney_in2.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import daltabex.com.getmoneyapp22.R;
import stubs.SignInActivity;
import support.AppTest;
import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {
    @Test public void googleSignInShowsTheGuideOnceThenTheHomeScreen() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        signIn(login, R.id.txt_login_google, "Ann", "ann@example.com");
        // A first sign-in, with the guide not yet shown, leads to the guide screen.
        assertEquals(GuideAppActivity.class, nextScreen(login));
        // The backend keys users by the id that SignInActivity derives from the email and
        // provider, so the same derivation finds the record.
        String id = SignInActivity.idOf(new Intent().putExtra(SignInActivity.EMAIL, "ann@example.com"), "google");
        assertEquals("ann@example.com", backend.user(id).email);
        assertEquals(50, new AppSettings(login).getDailyLoginCoins());

        // A second launch finds the saved account and the guide already shown, so it goes straight
        // to MainActivity.
        login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(MainActivity.class, nextScreen(login));
    }

    @Test public void facebookSignInCreatesItsOwnAccountForAGoogleAccountsEmail() throws Exception {
        signedIn("Ann", "ann@example.com");
        // Clearing the local account brings the provider buttons back while the backend still
        // holds the first user.
        account().edit().clear().commit();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        signIn(login, R.id.txt_login_facebook, "Bob", "ann@example.com");
        nextScreen(login);
        String id = login.getSharedPreferences("accountInfo", Context.MODE_PRIVATE).getString("facebookId", null);
        assertEquals("Bob", backend.user(id).name);
        // Two users: the same email under another provider gets a separate account and is not
        // merged.
        assertEquals(2, backend.users.size());
    }

    @Test public void returningUserSignsInWithoutTheButtons() throws Exception {
        // A saved userId and googleId are enough for the screen to sign in by itself and hide the
        // provider buttons.
        RuntimeEnvironment.getApplication().getSharedPreferences("accountInfo", Context.MODE_PRIVATE).edit()
                .putString("userId", "1001").putString("googleId", "g-1").putString("userName", "Cy").commit();
        new AppSettings(RuntimeEnvironment.getApplication()).setGuideShown(true);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.txt_login_google).getVisibility());
        assertEquals(MainActivity.class, nextScreen(login));
        // The stored name is sent with the automatic sign-in.
        assertEquals("Cy", backend.user("g-1").name);
    }

    @Test public void cancelledGoogleSignInShowsTheError() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // No name and an empty email make the cancelled result; the button stays visible so the
        // user can retry.
        signIn(login, R.id.txt_login_google, null, "");
        assertEquals("Login Google error!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.txt_login_google).getVisibility());
    }

    @Test public void theServersRefusalIsShown() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("accountInfo", Context.MODE_PRIVATE).edit()
                .putString("userId", "1001").putString("googleId", "").commit();
        Robolectric.setupActivity(LoginActivity.class);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No account id given", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test public void noReplyFromTheServerShowsTheConnectError() throws Exception {
        backend.stop();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        signIn(login, R.id.txt_login_google, "Ann", "ann@example.com");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Error connect Server!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test public void offlineTheInternetDialogOffersTryAgain() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, the internet dialog is already showing once setup returns.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(login.getString(R.string.content_dialog_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The try-again button restarts LoginActivity and finishes the current one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class, shadowOf(shadowOf(login).getNextStartedActivity()).getIntentClass());
        assertTrue(login.isFinishing());
    }

    @Test public void aCheckInThatMeetsALostSessionIsCreditedAfterTheReLoginAlsoAfterTheTopEarnersSignIn() throws Exception {
        signedIn("Ann", "ann@example.com");
        Backend.User ann = backend.user(account().getString("googleId", null));
        int coins = new AppSettings(RuntimeEnvironment.getApplication()).getDailyLoginCoins(), start = ann.balance;
        DailyLoginActivity daily = Robolectric.setupActivity(DailyLoginActivity.class);
        // An unknown sessionId simulates a session lost just before the check-in; the check-in
        // must log in again and still credit the coins exactly once.
        account().edit().putString("sessionId", "lost").commit();
        daily.findViewById(R.id.btCheckIn).performClick();
        idleUntil(() -> ann.balance == start + coins);
        assertNotEquals("lost", account().getString("sessionId", null));
        assertEquals(start + coins, ann.balance);

        account().edit().putString("sessionId", "lost").commit();
        Robolectric.setupActivity(TopCoinActivity.class);
        Intent[] next = new Intent[1];
        // The array lets the lambda hand back the intent it found.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The top-earners screen, hitting the same lost session, starts LoginActivity, which must
        // lead back to MainActivity.
        assertEquals(MainActivity.class, nextScreen(Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get()));

        // Resetting lastCheckIn allows a second check-in on the same day.
        ann.lastCheckIn = 0;
        account().edit().putString("sessionId", "lost").commit();
        daily.findViewById(R.id.btCheckIn).performClick();
        // A second credit shows that the re-login through the top-earners screen left a working
        // session.
        idleUntil(() -> ann.balance == start + 2 * coins);
        assertNotEquals("lost", account().getString("sessionId", null));
        assertEquals(start + 2 * coins, ann.balance);
    }
}
