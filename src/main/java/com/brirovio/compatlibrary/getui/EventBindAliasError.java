/*
 * Immutable event that carries the alias whose binding failed, so a subscriber can retry with the
 * same value.
 */
package com.brirovio.compatlibrary.getui;

/**
 * Posted when the push alias (the user id) could not be bound; the main screen tries again later.
 */
public class EventBindAliasError {

    private final String alias;

    public EventBindAliasError(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
