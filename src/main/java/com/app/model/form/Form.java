package com.app.model.form;

import java.io.Serializable;

/**
 * Base of what one screen hands to the next in its intent.
 */
public class Form implements Serializable {
}
