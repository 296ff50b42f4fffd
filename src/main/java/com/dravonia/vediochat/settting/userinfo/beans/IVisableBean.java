/*
 * Implemented by Photo and by Video. MediaPhoto reads thumbnails and deleted state through this
 * type.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * A photo or video of a user's page: its id, review state and thumbnail.
 */
public interface IVisableBean {
    int id();

    int getStatus();

    boolean isDeleted();

    String getThunderUrl();
}
