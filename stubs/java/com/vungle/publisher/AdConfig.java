/* Stand-in for Vungle's play options. */
package com.vungle.publisher;

public class AdConfig {
}
