/* Stand-in for AdxMi's offer-wall listener. */
package net.adxmi.android.os;

public interface OffersWallDialogListener {
    void onDialogClose();
}
