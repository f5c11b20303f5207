package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Locale;

/**
 * Device checks and small helpers shared by the screens.
 */
public class AppUtils {
    /** True on an emulator, told by the build values an emulator image carries. */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT) || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /**
     * True when a VPN network or a proxy is in use and the enable_check_vpn_proxy setting asks
     * for the check.
     */
    public static boolean isVpnConnected() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return false;
        }
        if (!new AppSettings(context).isCheckVpnProxyEnabled() || Build.VERSION.SDK_INT < 23)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getDefaultProxy() != null)
            return true;
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                return true;
        }
        return false;
    }

    public static void showVpnWarning(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("A VPN or proxy is on. Turn it off and try again.")
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();
    }

    /** The Wi-Fi hardware address, or "" where the device gives none. */
    public static String getMacAddress() throws Exception {
        NetworkInterface wlan = NetworkInterface.getByName("wlan0");
        byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
        StringBuilder text = new StringBuilder();
        for (int i = 0; mac != null && i < mac.length; i++)
            text.append(i == 0 ? "" : ":").append(String.format("%02X", mac[i]));
        return text.toString();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the page in the Facebook app where it is installed, else in a browser. */
    public static Intent getFacebookPageIntent(PackageManager packageManager, String url) {
        Uri uri = Uri.parse(url);
        try {
            if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled)
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
        } catch (PackageManager.NameNotFoundException e) {
            // no Facebook app: the browser opens the page
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static String formatCoinRate(int rate) {
        return String.format(Locale.US, "%,d", rate);
    }

    /** The offer network whose appnext_* settings the offer screens read. */
    public static String getOfferNetwork() {
        return "appnext";
    }

    /** Hands back its argument: the hidden strings of the code are not decoded here. */
    public static String decode(String text) {
        return text;
    }
}
