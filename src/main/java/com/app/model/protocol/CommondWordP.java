/*
 * A reply type with no members of its own beyond what BaseProtocol provides.
 */
package com.app.model.protocol;

public class CommondWordP extends BaseProtocol {
}
