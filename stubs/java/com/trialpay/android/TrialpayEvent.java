/* Stand-in for a Trialpay offer-wall event: firing it opens no wall and reports the wall closed. */
package com.trialpay.android;

public class TrialpayEvent {
    public void fire() {
        if (Trialpay.listener != null)
            Trialpay.listener.onClosed(this);
    }
}
