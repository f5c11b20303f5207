/* Stand-in for Facebook's Graph API response; the answer itself is the JSON handed beside it. */
package com.facebook;

public class GraphResponse {
}
