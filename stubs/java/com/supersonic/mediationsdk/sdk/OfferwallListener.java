/* Stand-in for Supersonic's offer-wall listener. */
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.logger.SupersonicError;

public interface OfferwallListener {
    void onOfferwallInitSuccess();

    void onOfferwallInitFail(SupersonicError error);

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onOfferwallOpened();

    void onOfferwallShowFail(SupersonicError error);

    void onOfferwallClosed();

    void onGetOfferwallCreditsFail(SupersonicError error);
}
