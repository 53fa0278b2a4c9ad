/*
 * A reply type holding two lists, products and payment channels. Each list is set and read whole
 * through its own setter and getter, and stays null until set.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;
import java.util.List;

public class ProductChannels extends BaseProtocol {

    private List<Product> products;
    private List<PaymentChannel> channels;

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<PaymentChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<PaymentChannel> channels) {
        this.channels = channels;
    }
}
