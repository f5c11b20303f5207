/* Stand-in for Facebook's shared link. */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    /**
     * Unlike Facebook's, a public field, not getContentUrl().
     */
    public final Uri url;

    ShareLinkContent(Uri url) {
        this.url = url;
    }

    public static class Builder {
        private Uri url;

        public Builder setContentUrl(Uri url) {
            this.url = url;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(url);
        }
    }
}
