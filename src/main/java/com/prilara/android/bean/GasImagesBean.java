/*
 * Holds one image string per station area, with a public constant for each area.
 */
package com.prilara.android.bean;

import java.io.Serializable;

public class GasImagesBean implements Serializable {
    /**
     * Each constant's value is exactly the name of the matching field, so callers can use these as
     * keys that line up with the bean's properties.
     */
    public static final String EXTERIOR = "exterior";
    public static final String STORE = "store";
    public static final String WC = "wc";
    public static final String PRICE = "price";
    public static final String WASH = "wash";
    public static final String REPAIR = "repair";

    /**
     * These are plain strings with no defaults, so any area that is never set reads as null.
     */
    private String exterior;
    private String store;
    private String wc;
    private String price;
    private String wash;
    private String repair;

    public String getExterior() {
        return exterior;
    }

    public void setExterior(String exterior) {
        this.exterior = exterior;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getWc() {
        return wc;
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWash() {
        return wash;
    }

    public void setWash(String wash) {
        this.wash = wash;
    }

    public String getRepair() {
        return repair;
    }

    public void setRepair(String repair) {
        this.repair = repair;
    }

}
