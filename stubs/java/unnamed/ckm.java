/* Stand-in for Supersonic's error. */
package unnamed;

public class ckm {
}
