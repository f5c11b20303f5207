/* Stand-in for Supersonic's offer-wall listener: init ok, init failed, credited, opened, show failed, closed, credits failed. */
package unnamed;

public interface clp {
    void a();

    void a(ckm error);

    boolean a(int credits, int totalCredits, boolean totalFlag);

    void b();

    void b(ckm error);

    void c();

    void c(ckm error);
}
