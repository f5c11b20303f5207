/* Stand-in for an AdColony zone, handed to a "not filled" report. */
package com.adcolony.sdk;

public class AdColonyZone {
}
