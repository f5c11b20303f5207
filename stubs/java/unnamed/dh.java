/* Stand-in for an AdColony video; the stand-in never fills, so none is ever made. */
package unnamed;

public class dh {
    public boolean d() {
        return true;
    }

    public boolean a() {
        return false;
    }
}
