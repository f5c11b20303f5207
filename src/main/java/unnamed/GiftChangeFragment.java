/*
 * Shows the redeem screen, with buttons for phone recharge, PayPal and payment history, plus a
 * MoPub banner and a Google Mobile Ads banner. The two payout buttons are hidden while the balance
 * stored in the "accountInfo" preferences is below AppSettings.getMinBalance. The PayPal button is
 * also hidden when the config loaded by AppSettings disables it. Phone recharge opens the purchase
 * screen only when the exchange rate is above zero. Otherwise a dialog reports the config error
 * and closes the host activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;

import daltabex.com.earnmoney_in2.activities.HistoryActivity;
import daltabex.com.earnmoney_in2.activities.PaypalActivity;
import daltabex.com.earnmoney_in2.purchase.activity.MainActivity;
import daltabex.com.getmoneyapp22.R;

public class GiftChangeFragment extends Fragment {

    private final String TAG = "GiftChangeFragment";
    private Button phoneRechargeButton;
    private Button paypalButton;
    private Button historyButton;
    private AdView adView;
    private SharedPreferences preferences;
    private AppSettings account;
    private MoPubView mopubView;

    public GiftChangeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = new AppSettings(getContext());
        preferences = getContext().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_gift_layout, container, false);
        initAdBanner(view);
        phoneRechargeButton = (Button) view.findViewById(R.id.phoneRecharge);
        paypalButton = (Button) view.findViewById(R.id.paypal);
        historyButton = (Button) view.findViewById(R.id.btHistory);
        adView = (AdView) view.findViewById(R.id.adView);

        // The stored balance must be present and a whole number, because parseInt receives it
        // directly. For example, with a minimum of 500 and a stored balance of "320", both payout
        // buttons are hidden.
        if (account.getMinBalance() > Integer.parseInt(preferences.getString("balance", null))) {
            paypalButton.setVisibility(View.GONE);
            phoneRechargeButton.setVisibility(View.GONE);
        } else {
            paypalButton.setVisibility(View.VISIBLE);
            phoneRechargeButton.setVisibility(View.VISIBLE);
        }

        // Builds the Google Mobile Ads request with one device registered as a test device for the
        // adView banner.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2F043580FF98EA1344E76F93C9214EB7")
                .build();
        adView.loadAd(adRequest);

        // The PayPal check comes after the balance check, so it can only hide the button; it never
        // shows one that the balance check hid.
        account.loadConfig();
        if (!account.isPaypalEnabled()) {
            paypalButton.setVisibility(View.GONE);
        }
        phoneRechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rate of zero or less is treated as a config that failed to load, and the
                // purchase screen is not opened.
                if (account.getExchangeRate() > 0) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(getString(com.zopim.android.sdk.R.string.app_name));
                        builder.setMessage(getString(R.string.error_load_cofig_recharge));
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Closes the whole host activity, not only the dialog. The user
                                // leaves the redeem screen, and the dialog cannot be cancelled.
                                getActivity().finish();
                            }
                        });
                        builder.create().show();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }
        });
        paypalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PaypalActivity.class);
                startActivity(intent);
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The banner loads as soon as the view is inflated. It is released when the view is rebuilt
     * and in onDestroy.
     */
    private void initAdBanner(View view){
        if (mopubView != null)
            mopubView.destroy();
        mopubView = (MoPubView)view.findViewById(R.id.adview);
        mopubView.setAdUnitId(ApiKeys.appKey);
        mopubView.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateView having run, since mopubView is only assigned in initAdBanner.
        mopubView.destroy();
    }
}
