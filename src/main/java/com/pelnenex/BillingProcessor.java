/*
 * Billing client with no store connection. initialize fills one fixed SkuDetails and calls the
 * handler's onBillingRetrievedSkus on the calling thread; isPurchased then reports true whenever
 * AdControl.FORCE_ADS was false at that time. purchase and release do nothing, and queryPurshase
 * only sleeps.
 */
package com.pelnenex;

import android.app.Activity;
import android.content.Context;

import com.dravaro.lostminercn.menus.ads.AdControl;

public class BillingProcessor {

    private boolean lastretrieve = false;

    private IBillingHandler hld;

    private SkuDetails my_sku_dats;

    /**
     * The context is not kept; the handler must be non-null before initialize calls it.
     */
    public BillingProcessor(Context ctx,IBillingHandler hdl){
        hld = hdl;
    }

    /**
     * Null until initialize has run.
     */
    public SkuDetails getSkuDetails(){
        return my_sku_dats;
    }

    public void initialize(){

        if(!AdControl.FORCE_ADS){
            lastretrieve = true;
        }

        my_sku_dats = new SkuDetails();

        my_sku_dats.title = "PREMIUM (LostMiner: Block Building & Craft Game)";
        my_sku_dats.description = "LostMiner (NO ADS)";
        my_sku_dats.priceText = "R$1,00";

        hld.onBillingRetrievedSkus();

        new ListenerPS() {
            @Override
            public void recebeuStatus(int status, boolean portimeout) {

            }

            @Override
            public void timeout() {

            }
        };

    }

    public void purchase(Activity ac) {

    }

    public interface IBillingHandler {

        void onBillingRetrievedSkus();

        void onProductPurchased();

        void onProductPending();

        void onBillingError();

        void onBillingDisconnected();

        void onBillingRestoredPurshases();

    }

    public void release() {

    }

    public boolean isPurchased() {
        return lastretrieve;
    }

    public void queryPurshase(){

        try {
            // Blocks the calling thread for two seconds and changes no state.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
