/*
 * Declares nothing beyond BaseProtocol; its instances carry only inherited state.
 */
package com.app.model.protocol;

public class AlbumListP extends BaseProtocol {
}
