/*
 * Adds no fields to Form, so it carries only what the base class does.
 */
package com.app.model.form;

public class VideoForm extends Form {
}
