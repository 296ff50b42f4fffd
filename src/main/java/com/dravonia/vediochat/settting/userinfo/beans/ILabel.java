/*
 * Implemented by Interests.Label and by SystemComment's Virtues and Flaws, so these can be handled
 * alike.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * A label a user can pick: its id and its text.
 */
public interface ILabel {
    int getId();

    String getLabels();
}
