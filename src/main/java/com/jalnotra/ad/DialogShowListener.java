/*
 * Reports an interstitial's impression when its dialog is shown, then tells the interstitial
 * listener, if one is set, that the ad was displayed; the context passed in is not kept.
 */
package com.jalnotra.ad;

import android.content.Context;
import android.content.DialogInterface;

/** Reports the interstitial's impression once its dialog shows. */
final class DialogShowListener implements DialogInterface.OnShowListener {
   private final InterstitialAdView owner;

   DialogShowListener(InterstitialAdView owner, Context context) {
      this.owner = owner;
   }

   @Override
   public final void onShow(DialogInterface dialog) {
      owner.reportImpression();
      if(owner.instlAdListener != null) {
         owner.instlAdListener.onDisplayed(owner);
      }
   }
}
