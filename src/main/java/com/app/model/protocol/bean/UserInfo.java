package com.app.model.protocol.bean;

/**
 * Adds nothing to User, so it has exactly User's fields and derived checks.
 */
public class UserInfo extends User {
}
