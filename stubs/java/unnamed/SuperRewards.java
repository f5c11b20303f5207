/* Stand-in for the SuperRewards offer wall: it opens nothing. */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

public class SuperRewards {
    public SuperRewards(Resources resources, String packageName) {
    }

    public void showOffers(Activity activity, String appHash, String userId) {
        Log.d("SuperRewards", "offers not shown");
    }
}
