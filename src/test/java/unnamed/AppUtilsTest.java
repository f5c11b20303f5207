/*
 * Checks two device probes in AppUtils under Robolectric. The VPN probe depends both on the
 * check-VPN setting written through AppSettings and on the transports of the active network, while
 * the emulator probe reads Build values that ShadowBuild can override.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test public void vpnCountsOnlyWhenTheSettingAsksForTheCheck() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // These capabilities carry only the VPN transport, and they count only once they are
        // attached to the active network below.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        AppSettings settings = new AppSettings(context);

        settings.setCheckVpnProxyEnabled(true);
        assertFalse(AppUtils.isVpnConnected());
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        assertTrue(AppUtils.isVpnConnected());
        // Turning the setting off makes the probe answer false even though the VPN capabilities
        // are still attached to the network.
        settings.setCheckVpnProxyEnabled(false);
        assertFalse(AppUtils.isVpnConnected());
    }

    @Test public void emulatorIsToldByItsBuildValues() {
        assertFalse(AppUtils.isEmulator());
        // Changing only the hardware value is expected to flip the result from false to true.
        ShadowBuild.setHardware("ranchu");
        assertTrue(AppUtils.isEmulator());
    }
}
