package com.jalnotra.ad;

import android.view.View;

/** The interstitial's close button: cancels the dialog while it shows. */
final class ImageClickListener implements View.OnClickListener {
   private final InterstitialAdView owner;

   ImageClickListener(InterstitialAdView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if(owner.adDialog != null && owner.adDialog.isShowing()) {
         owner.adDialog.cancel();
      }
   }
}
