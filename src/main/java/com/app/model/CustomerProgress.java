/*
 * A serializable type with no fields of its own, so it carries no data.
 */
package com.app.model;

import java.io.Serializable;

public class CustomerProgress implements Serializable {
}
