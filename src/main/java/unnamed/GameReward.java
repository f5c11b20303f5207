/*
 * Sends the earned coins to the backend as User.addMoreCoin with the stored user, country and
 * session, then shows the outcome in a dialog on the given activity. A VPN or proxy check runs
 * first and replaces the request with a local "vpn" status. On success the dialog shows the change
 * in balance and the new balance is stored. A SESSION_INVALID reply starts one LoginRepeatTask
 * instead of a dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.util.Locale;

import daltabex.com.getmoneyapp22.R;

/**
 * Credits the coins a mini game or the lucky wheel earned: User.addMoreCoin with the game's work
 * type, then the result dialog, as the get-more list does for its video rewards.
 */
public class GameReward extends AsyncTask<Void, Void, JSONObject> {
    private final Activity activity;
    private final String workType;
    private final int coins;
    private final SharedPreferences prefs;

    public GameReward(Activity activity, String workType, int coins) {
        this.activity = activity;
        this.workType = workType;
        this.coins = coins;
        prefs = activity.getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            // The made-up status lets onPostExecute show the VPN warning without any request being
            // sent.
            if (AppUtils.isVpnConnected())
                return new JSONObject("{\"status\":\"vpn\"}");
            JSONObject userExecute = new JSONObject();
            userExecute.put("user_id", prefs.getString("userId", null));
            userExecute.put("country", prefs.getString("country", null));
            JSONObject inputData = new JSONObject();
            inputData.put("country", prefs.getString("country", null));
            inputData.put("add_coin", coins);
            // The work type fills work_type, trans_type and data alike.
            inputData.put("work_type", workType);
            inputData.put("trans_type", workType);
            inputData.put("data", workType);
            inputData.put("package_name", activity.getPackageName());
            JSONObject parameters = new JSONObject();
            parameters.put("userExecute", userExecute);
            parameters.put("inputData", inputData);
            JSONObject request = new JSONObject();
            request.put("request", "api");
            request.put("function", "User.addMoreCoin");
            request.put("session_id", prefs.getString("sessionId", null));
            request.put("parameters", parameters);
            // Kept so LoginRepeatTask can resend this request with a new session after
            // SESSION_INVALID.
            AppState.lastRequest = request.toString();
            return new JSONObject(ApiClient.sendRequest(request.toString()));
        } catch (Exception e) {
            Log.e("GameReward", e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        try {
            String message;
            if (json.getString("status").equals("vpn")) {
                AppUtils.showVpnWarning(activity);
                return;
            } else if (json.getString("status").equals("0")) {
                String balance = json.getJSONObject("account").getString("balance");
                // The amount shown is the new balance minus the stored one: a stored "120" and a
                // reply balance of "170" show 50, and "170" is then stored.
                message = String.format(Locale.US, activity.getString(R.string.receive_coin),
                        Integer.valueOf(balance) - Integer.valueOf(prefs.getString("balance", "0")));
                // commit writes at once, so the next reward's difference starts from this balance.
                prefs.edit().putString("balance", balance).commit();
            } else if (json.getString("message").startsWith("SESSION_INVALID:") && AppState.loginRetryAllowed) {
                // Cleared before starting so only one re-login runs; no dialog is shown for this
                // reply.
                AppState.loginRetryAllowed = false;
                new LoginRepeatTask(activity).execute();
                return;
            } else {
                message = json.getString("message");
            }
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.result))
                    .setMessage(message).setPositiveButton("OK", null).show();
        } catch (Exception e) {
            // A null result from a failed request throws at the first getString and ends here,
            // with no dialog.
            Log.e("GameReward", e.toString());
        }
    }
}
