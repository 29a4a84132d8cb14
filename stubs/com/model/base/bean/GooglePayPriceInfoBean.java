// Stands in for the billing SDK's product price bean.
package com.model.base.bean;

/**
 * Price of one product: currency sign, formatted price and the number behind it.
 */
public class GooglePayPriceInfoBean {
    public String productId;
    public String priceCountryApiType;
    public String price;
    public Double priceNumber;

    public GooglePayPriceInfoBean(String productId, String priceCountryApiType, String price, Double priceNumber) {
        this.productId = productId;
        this.priceCountryApiType = priceCountryApiType;
        this.price = price;
        this.priceNumber = priceNumber;
    }
}
