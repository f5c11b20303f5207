package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import daltabex.com.earnmoney_in2.model.AppCoin;

/**
 * The offers the user installs, kept in the "listAppInstalled" preferences that OpenAppActivity
 * reads: the offer's JSON maps to "installMillis-openCount-status". Status 0 is an install tap, 1
 * an install the user confirmed, 2 a paid reward or open, 3 an app that is gone.
 */
public class InstallTracker {
    private static final long HOUR = 60 * 60 * 1000L;
    private final SharedPreferences prefs;

    public InstallTracker(Context context) {
        prefs = context.getSharedPreferences("listAppInstalled", Context.MODE_PRIVATE);
    }

    public void saveInstallClick(AppCoin app) {
        if (keyOf(app) == null)
            prefs.edit().putString(new Gson().toJson(app), System.currentTimeMillis() + "-0-0").apply();
    }

    public void updateAppStatus(AppCoin app, int status, Date installDate, Date openDate, int openCount) {
        String key = keyOf(app);
        if (key == null)
            key = new Gson().toJson(app);
        long installed = installDate != null ? installDate.getTime() : prefs.contains(key)
                ? Long.parseLong(prefs.getString(key, "").split("-")[0]) : System.currentTimeMillis();
        prefs.edit().putString(key, installed + "-" + openCount + "-" + status).apply();
    }

    public boolean isInstallConfirmed(AppCoin app) {
        String key = keyOf(app);
        int status = key == null ? 0 : statusOf(prefs.getString(key, ""));
        return status == 1 || status == 2;
    }

    /**
     * The installed offers due for their daily open: installed at least afterHours ago, within
     * `days` days of the install, and opened fewer times than the days that have passed. Each one
     * carries its open reward, `percent` of its install coins.
     */
    public List<AppCoin> getOpenApps(int days, int hoursPerDay, int afterHours, int percent) {
        List<AppCoin> due = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] value = entry.getValue().toString().split("-");
            long hours = (System.currentTimeMillis() - Long.parseLong(value[0])) / HOUR;
            int openCount = Integer.parseInt(value[1]);
            int status = statusOf(entry.getValue().toString());
            if ((status == 1 || status == 2) && hours >= afterHours && hours / hoursPerDay > openCount && hours / hoursPerDay <= days) {
                AppCoin app = new Gson().fromJson(entry.getKey(), AppCoin.class);
                app.setOpenCount(openCount);
                app.setCoin(app.getCoin() * percent / 100);
                due.add(app);
            }
        }
        return due;
    }

    /** A value without a status was rewritten by OpenAppActivity after a paid open. */
    private static int statusOf(String value) {
        String[] parts = value.split("-");
        return parts.length > 2 ? Integer.parseInt(parts[2]) : 2;
    }

    private String keyOf(AppCoin app) {
        for (String key : prefs.getAll().keySet())
            if (new Gson().fromJson(key, AppCoin.class).getAppCode().equals(app.getAppCode()))
                return key;
        return null;
    }
}
