/* Stand-in for Supersonic's factory. */
package unnamed;

public class clv {
    private static final clu instance = new clu();

    public static clu a() {
        return instance;
    }
}
