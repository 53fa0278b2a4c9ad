/*
 * An empty BaseProtocol subclass; it adds no fields or methods of its own.
 */
package com.app.model.protocol;

public class ClientThemesP extends BaseProtocol {
}
