package com.app.model.protocol;

import com.app.model.protocol.bean.ProductChannels;

/**
 * The products of one kind (such as VIP) with the payment channels.
 */
public class PaymentsP extends ProductChannels {
}
