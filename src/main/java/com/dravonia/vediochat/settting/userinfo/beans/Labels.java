package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * The personal labels the server offers (basics/system/label.html); the same form as the interests.
 */
public class Labels extends Interests {
}
