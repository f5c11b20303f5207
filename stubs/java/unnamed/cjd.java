/* Stand-in for the SuperRewards offer wall: it opens nothing. */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

public class cjd {
    public cjd(Resources resources, String packageName) {
    }

    public void a(Activity activity, String appHash, String userId) {
        Log.d("cjd", "offers not shown");
    }
}
