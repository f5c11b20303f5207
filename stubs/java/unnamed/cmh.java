/* Stand-in for Supersonic's activity tracker. */
package unnamed;

import android.app.Activity;

public class cmh {
    private static final cmh instance = new cmh();

    public static cmh a() {
        return instance;
    }

    public void a(Activity activity) {
    }
}
