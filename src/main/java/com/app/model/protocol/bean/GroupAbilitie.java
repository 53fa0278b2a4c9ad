/*
 * An empty BaseProtocol subclass; it declares no members.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class GroupAbilitie extends BaseProtocol {
}
