/*
 * An empty subclass of BaseProtocol that adds no state.
 */
package com.app.model.protocol;

public class TotalListP extends BaseProtocol {
}
