package com.app.preview;

import com.app.model.form.Form;

/**
 * What the picture preview shows: whose pictures, from where, and which one first.
 */
public class ChatMessage extends Form {
}
