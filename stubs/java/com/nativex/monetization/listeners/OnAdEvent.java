/* Stand-in for NativeX's ad listener. */
package com.nativex.monetization.listeners;

import com.nativex.monetization.enums.AdEvent;

public interface OnAdEvent {
    void onEvent(AdEvent event, String message);
}
