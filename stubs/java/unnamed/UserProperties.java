/* Stand-in for the crash reporter's user properties: logs only. */
package unnamed;

import android.util.Log;

public class UserProperties {
    public static void put(String key, String value) {
        Log.d("UserProperties", key + "=" + value);
    }
}
