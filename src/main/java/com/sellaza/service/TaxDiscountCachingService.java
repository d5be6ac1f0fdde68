package com.sellaza.service;

import android.app.IntentService;
import android.content.Intent;

import unnamed.PriceCalculator;

/**
 * Reloads the taxes and discounts that prices use after they were changed, then clears the
 * calculator's changed flag and tells the open-orders screen.
 */
public class TaxDiscountCachingService extends IntentService {

    public TaxDiscountCachingService() {
        super("TaxDiscountCachingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PriceCalculator calculator = PriceCalculator.getInstance(this);
        calculator.reload();
        calculator.enabled = false;
        // The open-orders screen reloads its discount list on this broadcast (RefreshReceiver).
        sendBroadcast(new Intent("com.sellaza.REFRESH").setPackage(getPackageName()));
    }
}
