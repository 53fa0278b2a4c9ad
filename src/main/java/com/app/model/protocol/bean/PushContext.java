/*
 * An empty serializable type that declares no fields or methods.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class PushContext implements Serializable {
}
