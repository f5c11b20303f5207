/* Stand-in for AdColony's video listener: filled, not filled, opened, expiring. */
package unnamed;

public abstract class di {
    public abstract void a(dh ad);

    public abstract void a(dm zone);

    public void b(dh ad) {
    }

    public void d(dh ad) {
    }
}
