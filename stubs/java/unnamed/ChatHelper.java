/* Stand-in for the crash reporter's kit (Crashlytics): logs only. */
package unnamed;

import android.util.Log;

public class ChatHelper {
    public static void setUserIdentifier(String id) {
        Log.d("ChatHelper", "user " + id);
    }
}
