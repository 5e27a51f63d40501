package hk.com.lanberel.xml.model;

/**
 * The order the grey market web page hands to the app (JSON through the page's
 * mobilePlaceOrder bridge call), read with Gson: {"productCode":..., "name":..., "lotSize":...,
 * "price":..., "bsFlag": "B" (buy), "A" (sell) or an order action code}.
 */
public class GrayMarketWebOrderModel {
    public String productCode;
    public String name;
    public int lotSize;
    public String price;
    public String bsFlag;
}
