package daltabex.com.earnmoney_in2.activities;

import daltabex.com.getmoneyapp22.R;

/**
 * The Annecy offer wall's screen: the wall is not rebuilt, so it shows the offer's description.
 */
public class OfferwallAnnecyActivity extends CpaleadActivity {
    @Override
    protected String wallText() {
        return getString(R.string.annecy_desc);
    }
}
