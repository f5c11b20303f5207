/* Stand-in for Supersonic's error. */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
