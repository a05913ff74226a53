/*
 * Holder for the product texts, each empty until set.
 */
package com.pelnenex;

public class SkuDetails {

    public String priceText = "";
    public String description = "";
    public String title = "";

}
