package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LoginRepeatTaskTest extends AppTest {
    @Test public void signsInAgainWithTheStoredAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        prefs.edit().putString("googleId", "g-7").putString("userName", "Ann").putString("sessionId", "stale").commit();
        AppState.loginRetryAllowed = false;

        new LoginRepeatTask(context).execute().get(10, TimeUnit.SECONDS);

        String session = prefs.getString("sessionId", null);
        assertNotEquals("stale", session);
        assertEquals("Ann", backend.user("g-7").name);
        assertTrue(AppState.loginRetryAllowed);
        JSONObject reply = new JSONObject(ApiClient.sendRequest("{\"function\":\"User.getPendingPayment\",\"session_id\":\"" + session + "\"}"));
        assertEquals("0", reply.getString("status"));
    }
}
