/* Stand-in for the crash reporter's start (Fabric): logs only. */
package unnamed;

import android.content.Context;
import android.util.Log;

public class AppInitializer {
    public static void init(Context context, ChatHelper kit) {
        Log.d("AppInitializer", "init");
    }
}
