/*
 * A reply type that adds no members to BaseProtocol.
 */
package com.app.model.protocol;

public class UpdateP extends BaseProtocol {
}
