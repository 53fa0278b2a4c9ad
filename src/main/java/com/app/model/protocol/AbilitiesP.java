/*
 * A reply type that declares no members, so it holds only what BaseProtocol holds.
 */
package com.app.model.protocol;

public class AbilitiesP extends BaseProtocol {
}
