package com.app.permission;

/**
 * A permission the user was asked for.
 */
public class Permission {

    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
