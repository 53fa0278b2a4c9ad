package com.app.model.protocol;

import com.app.model.protocol.bean.PaymentChannel;
import com.app.model.protocol.bean.Product;
import java.util.List;

public class PaymentsP extends BaseProtocol {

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
