package com.jalnotra.ad;

import android.content.Context;
import android.content.DialogInterface;

/** Tells the listener and the view that the interstitial's dialog was closed. */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
   private final InterstitialAdView owner;

   DialogCancelListener(InterstitialAdView owner, Context context) {
      this.owner = owner;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      if(owner.instlAdListener != null) {
         owner.instlAdListener.onAdClose(owner);
      }
      owner.onAdClose(owner);
   }
}
