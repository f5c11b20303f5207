/* Stand-in for Supersonic's settings. */
package com.supersonic.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig instance = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return instance;
    }

    /**
     * Ignored in this stub.
     */
    public void setClientSideCallbacks(boolean clientSide) {
    }
}
