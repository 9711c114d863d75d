/*
 * Holds one shared instance each of GasStationBean, GasPriceBean and GasImagesBean in static
 * fields, creating each on its first get. Each clear method swaps in a fresh bean only when one
 * already exists. As a result, objects fetched earlier keep their old data, and calling clear
 * before any get does nothing.
 */
package com.prilara.android.ui;

import com.prilara.android.bean.GasImagesBean;
import com.prilara.android.bean.GasPriceBean;
import com.prilara.android.bean.GasStationBean;

public class GloableVariable {
    public GloableVariable() {
        super();
    }

    /**
     * Static fields, so the values outlive any single activity and are shared across the whole
     * process.
     */
    private static GasStationBean gasStation;
    private static GasPriceBean gasPriceBean;
    private static GasImagesBean gasImagesBean;  //保存加油站图片

    public static GasStationBean getGasStation(){
        if(gasStation==null)
            gasStation=new GasStationBean();
        return gasStation;
    }
    public static void clearGasStation(){
        if(gasStation!=null)
            gasStation=new GasStationBean();
    }

    public static GasPriceBean getGasPriceBean(){
        if(gasPriceBean==null)
            gasPriceBean=new GasPriceBean();
        return gasPriceBean;
    }
    public static void clearGasPriceBean(){
        if(gasPriceBean!=null)
            gasPriceBean=new GasPriceBean();
    }


    public static GasImagesBean getGasImagesBean(){
        if(gasImagesBean==null)
            gasImagesBean=new GasImagesBean();
        return gasImagesBean;
    }
    public static void clearGasImagesBean(){
        if(gasImagesBean!=null)
            gasImagesBean=new GasImagesBean();
    }
}
