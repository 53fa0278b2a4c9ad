/*
 * A reply type with no members beyond those BaseProtocol provides.
 */
package com.app.model.protocol;

public class MenuListP extends BaseProtocol {
}
