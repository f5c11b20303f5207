/* Stand-in for an AdColony zone, handed to a "not filled" report. */
package unnamed;

public class dm {
}
