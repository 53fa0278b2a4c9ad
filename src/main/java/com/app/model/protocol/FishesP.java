/*
 * Declares no members, so an instance holds only BaseProtocol's state.
 */
package com.app.model.protocol;

public class FishesP extends BaseProtocol {
}
