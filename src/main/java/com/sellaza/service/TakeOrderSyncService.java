package com.sellaza.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import unnamed.BusProvider;
import unnamed.OrderTakenEvent;
import unnamed.OrderStorage;
import unnamed.PriceCalculator;

/**
 * Stores a taken order off the main thread: "id" is the order to rewrite (-1 for a new one),
 * "entities" its lines. The stored order number and the lines are then posted on the bus, on the
 * main thread, for the kitchen ticket.
 */
public class TakeOrderSyncService extends IntentService {

    public TakeOrderSyncService() {
        super("TakeOrderSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // saveOrder reaches the tax rates through the PriceCalculator singleton.
        PriceCalculator.getInstance(this);
        final ArrayList entities = intent.getParcelableArrayListExtra("entities");
        final String orderNo = OrderStorage.saveOrder(intent.getLongExtra("id", -1), getContentResolver(), entities);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new OrderTakenEvent(orderNo, entities));
            }
        });
    }
}
