/* Stand-in for Facebook's share dialog: sharing is not rebuilt and shows nothing. */
package com.facebook.share.widget;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static void show(Fragment fragment, ShareLinkContent content) {
        Log.d("ShareDialog", "share " + content.url);
    }
}
