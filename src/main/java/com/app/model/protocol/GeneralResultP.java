/*
 * A BaseProtocol subclass that adds nothing, so its data is just the base reply.
 */
package com.app.model.protocol;

public class GeneralResultP extends BaseProtocol {
}
