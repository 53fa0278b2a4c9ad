/*
 * An empty serializable type whose instances hold no fields.
 */
package com.app.model;

import java.io.Serializable;

public class ShareB implements Serializable {
}
