package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import daltabex.com.earnmoney_in2.activities.LoginActivity;
import daltabex.com.getmoneyapp22.R;
import stubs.SignInActivity;

/** Starts the backend replacement for each test and points the app at it. */
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("api.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Taps a login button and answers the stand-in sign-in screen; a null name means Cancel. */
    public static void signIn(Activity login, int button, String name, String email) {
        login.findViewById(button).performClick();
        Intent request = shadowOf(login).getNextStartedActivity();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, request).setup().get();
        screen.name.setText(name);
        screen.email.setText(email);
        (name == null ? screen.cancel : screen.ok).performClick();
        shadowOf(login).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Signs in with Google through the login screen, as a user starts the app. */
    public static void signedIn(String name, String email) throws InterruptedException {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        signIn(login, R.id.txt_login_google, name, email);
        nextScreen(login);
    }

    /** Signs in, gives the account coins on the backend and signs in again to read them. */
    public void signedIn(String name, String email, int coins) throws InterruptedException {
        signedIn(name, email);
        backend.user(account().getString("googleId", null)).balance = coins;
        nextScreen(Robolectric.setupActivity(LoginActivity.class));
    }

    public static SharedPreferences account() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
    }

    /** The class of the next screen the activity starts, waiting for it. */
    public static Class<?> nextScreen(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0] == null ? null : shadowOf(next[0]).getIntentClass();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
