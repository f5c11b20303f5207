/* Stand-in for Facebook's share dialog: sharing is not rebuilt and shows nothing. */
package unnamed;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class AdLoader {
    public static void shareContent(Fragment fragment, ShareLinkContent content) {
        Log.d("AdLoader", "share " + content.url);
    }
}
