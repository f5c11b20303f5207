/* Stand-in for Facebook's callback manager as the get-more list names it; the like dialog it serves is not rebuilt. */
package unnamed;

import android.content.Intent;

public class rq {
    public static class a {
        public static rq a() {
            return new rq();
        }
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
