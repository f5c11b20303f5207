package daltabex.com.earnmoney_in2.activities;

import unnamed.AppState;

/**
 * The Instal network's offer screen: the network's guide from the login's settings.
 */
public class InstalActivity extends CpaleadActivity {
    @Override
    protected String wallText() {
        return AppState.instalGuideMessage;
    }
}
