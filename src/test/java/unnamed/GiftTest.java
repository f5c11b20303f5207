/*
 * Exercises the redeeming flows: a phone top-up through package choice, a phone recharge, a PayPal
 * redeem from the gift tab, and the payment history with its report buttons. Each flow starts from
 * an account given coins on the backend. It checks the debit on the backend and, for the top-up,
 * also in accountInfo. The dialog helpers wait past progress dialogs until the dialog that carries
 * the answer appears. The history test runs two of the other tests first to create its payments.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import daltabex.com.earnmoney_in2.activities.HistoryActivity;
import daltabex.com.earnmoney_in2.activities.MainActivity;
import daltabex.com.earnmoney_in2.activities.PaypalActivity;
import daltabex.com.earnmoney_in2.activities.PhoneRechargeActivity;
import daltabex.com.earnmoney_in2.purchase.activity.ChoosePackageActivity;
import daltabex.com.getmoneyapp22.R;
import support.AppTest;

@RunWith(RobolectricTestRunner.class)
public class GiftTest extends AppTest {
    /** The next dialog shown after the one on screen that is not a progress dialog. */
    static AlertDialog answer() throws InterruptedException {
        // The dialog on screen is captured first, so the wait ends only when a different dialog
        // appears.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog instances are skipped so the wait runs past any spinner to the result;
        // after ten seconds without a match, whatever dialog is latest is returned.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != shown && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses OK on the dialog on screen and returns the answer it brings. */
    static AlertDialog ok() throws InterruptedException {
        // The OK press may start a request, so answer() then waits for the dialog that follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return answer();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    int serverBalance() {
        // Reads the balance the backend holds for the signed-in googleId, independent of the
        // client's cached value.
        return backend.user(account().getString("googleId", null)).balance;
    }

    /** Looks up a number on the top-up screen and opens its package screen, with a package chosen. */
    ChoosePackageActivity choosePackage() throws Exception {
        // 50000 coins cover the first package: the 10000-coin package leaves 40000.
        signedIn("Ann", "ann@example.com", 50000);
        daltabex.com.earnmoney_in2.purchase.activity.MainActivity topUp = Robolectric.setupActivity(daltabex.com.earnmoney_in2.purchase.activity.MainActivity.class);
        ((EditText) topUp.findViewById(R.id.editPhoneNumber)).setText("912345678");
        topUp.findViewById(R.id.btnSeePrices).performClick();
        // Changed while the lookup runs: the number looked up goes on.
        ((EditText) topUp.findViewById(R.id.editPhoneNumber)).setText("987654321");
        Intent[] next = new Intent[1];
        // The price lookup finishes asynchronously, and only then is the package screen started,
        // so the intent is polled for.
        idleUntil(() -> (next[0] = shadowOf(topUp).getNextStartedActivity()) != null);
        ChoosePackageActivity choose = Robolectric.buildActivity(ChoosePackageActivity.class, next[0]).setup().get();
        RecyclerView packages = (RecyclerView) choose.findViewById(R.id.listViewPackage);
        idleUntil(() -> packages.getChildCount() > 0);
        // Selects the first package, which the top-up test expects to cost 10000 coins.
        packages.getChildAt(0).performClick();
        return choose;
    }

    @Test public void aTopUpFromNumberToPaymentDebitsTheBalance() throws Exception {
        ChoosePackageActivity choose = choosePackage();
        ((CheckBox) choose.findViewById(R.id.confirmPurchase)).setChecked(true);
        choose.findViewById(R.id.btnPurchase).performClick();
        // The confirmation shows the typed digits with the +84 prefix added.
        assertTrue(message(answer()).startsWith("Your request is received: 10000 coins for +84912345678"));
        assertEquals(40000, serverBalance());
        // The locally cached balance must match the 40000 held by the backend.
        assertEquals("40000", account().getString("balance", null));
    }

    @Test public void anUncheckedConfirmationSendsNothing() throws Exception {
        ChoosePackageActivity choose = choosePackage();
        // With the confirmation box unchecked, the purchase is refused by a toast and the backend
        // keeps all 50000 coins.
        choose.findViewById(R.id.btnPurchase).performClick();
        assertEquals(choose.getString(R.string.not_confirmed), ShadowToast.getTextOfLatestToast());
        assertEquals(50000, serverBalance());
    }

    @Test public void aNumberUnderFiveDigitsToasts() {
        daltabex.com.earnmoney_in2.purchase.activity.MainActivity topUp = Robolectric.setupActivity(daltabex.com.earnmoney_in2.purchase.activity.MainActivity.class);
        ((EditText) topUp.findViewById(R.id.editPhoneNumber)).setText("1234");
        // Four digits fail the local length check, so a toast appears and no screen is started;
        // this test does not sign in.
        topUp.findViewById(R.id.btnSeePrices).performClick();
        assertEquals(topUp.getString(R.string.number_valid), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(topUp).getNextStartedActivity());
    }

    static void choose(Spinner spinner, int position) {
        long now = SystemClock.uptimeMillis();
        // The touch-down is dispatched before setSelection, so the spinner has seen a user touch
        // when its selection changes.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        spinner.setSelection(position);
    }

    @Test public void aRechargeDebitsAndShowsItsResult() throws Exception {
        signedIn("Ann", "ann@example.com", 50000);
        // Not made visible: StringSpinnerAdapter's hidden text colour throws once a spinner is drawn.
        PhoneRechargeActivity recharge = Robolectric.buildActivity(PhoneRechargeActivity.class).create().start().resume().get();
        // Subscription 0, network 2 and package 1 are chosen; the test expects that package to be
        // 20 Rs and to cost 20000 coins, so 50000 becomes 30000.
        choose((Spinner) recharge.findViewById(R.id.subscriptionType), 0);
        choose((Spinner) recharge.findViewById(R.id.network), 2);
        choose((Spinner) recharge.findViewById(R.id.rechargePackage), 1);
        ((EditText) recharge.findViewById(R.id.phoneNumber)).setText("9876543210");
        recharge.findViewById(R.id.btRecharge).performClick();
        // The recharge first shows a dialog that needs OK; the answer after that press carries the
        // result.
        assertEquals("The recharge of 20 Rs for 9876543210 is sent. Your coins: 30000", message(ok()));
        assertEquals(30000, serverBalance());
    }

    @Test public void aPaypalRedeemFromTheGiftTabDebits() throws Exception {
        signedIn("Ann", "ann@example.com", 6000);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2);
        // The gift tab is created lazily after the pager moves, so its button is polled for.
        idleUntil(() -> main.findViewById(R.id.paypal) != null);
        main.findViewById(R.id.paypal).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Drains the recorded intents in order, skipping any other started screens until the one
        // for PaypalActivity.
        while (!PaypalActivity.class.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(main).getNextStartedActivity();
        PaypalActivity paypal = Robolectric.buildActivity(PaypalActivity.class, next).setup().get();
        ((EditText) paypal.findViewById(R.id.etPaypalEmail)).setText("ann@example.com");
        ((Spinner) paypal.findViewById(R.id.spAmount)).setSelection(1);
        paypal.findViewById(R.id.btRedeem).performClick();
        // Spinner position 1 is the 5000-coin amount, so 6000 leaves 1000.
        assertEquals("Your request is received: 5000 coins for ann@example.com.", message(answer()));
        assertEquals(1000, serverBalance());
    }

    @Test public void theHistoryListsPaymentsAndEachReportIsRecordedOnce() throws Exception {
        // Both flows sign in as Ann on the same backend, so her account ends up with two payments;
        // the second sign-in sets her balance to 6000 before the redeem.
        aTopUpFromNumberToPaymentDebitsTheBalance();
        aPaypalRedeemFromTheGiftTabDebits();
        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        ListView payments = (ListView) history.findViewById(R.id.lvPayment);
        // Waits for the adapter and for at least two rows to be laid out.
        idleUntil(() -> payments.getAdapter() != null && payments.getChildCount() > 1);
        assertEquals(2, payments.getAdapter().getCount());
        // Row 0 is the top-up, whose content shows the number it was sent to.
        assertTrue(((TextView) payments.getChildAt(0).findViewById(R.id.tvContent)).getText().toString().contains("Received number: "));
        String session = account().getString("sessionId", null);
        // A bogus session id makes the report request fail, which tests the error path.
        account().edit().putString("sessionId", "lost").commit();
        Button first = (Button) payments.getChildAt(0).findViewById(R.id.btReport);
        first.performClick();
        ((EditText) ok().findViewById(R.id.etMessageReport)).setText("Lost");
        assertEquals(history.getString(R.string.report_result_error), message(ok()));
        // The real session is put back so that the following reports succeed.
        account().edit().putString("sessionId", session).commit();
        for (int row = 0; row < 2; row++) {
            // Row 0 is reported again from its button; row 1 is bound into the reported row's
            // view, as the list recycles it.
            Button report = row == 0 ? first : (Button) payments.getAdapter().getView(1, payments.getAdapter().getView(0, null, payments), payments).findViewById(R.id.btReport);
            // Each button must still read Report, both after the failed attempt and in the
            // recycled view, so a row's report state does not leak into another row.
            assertEquals(history.getString(R.string.report), report.getText().toString());
            report.performClick();
            ((EditText) ok().findViewById(R.id.etMessageReport)).setText("Not received " + row);
            assertEquals(history.getString(R.string.report_result_success), message(ok()));
            // The backend keeps each report text on the payment in the same order as the rows.
            assertEquals("Not received " + row, backend.user(account().getString("googleId", null)).payments.get(row).get("report").getAsString());
        }

        // A fresh history screen reads the reported state back from the backend, and both buttons
        // are disabled, so each payment can be reported only once.
        HistoryActivity again = Robolectric.setupActivity(HistoryActivity.class);
        ListView rows = (ListView) again.findViewById(R.id.lvPayment);
        idleUntil(() -> rows.getChildCount() > 1);
        assertFalse(rows.getChildAt(0).findViewById(R.id.btReport).isEnabled());
        assertFalse(rows.getChildAt(1).findViewById(R.id.btReport).isEnabled());
    }
}
