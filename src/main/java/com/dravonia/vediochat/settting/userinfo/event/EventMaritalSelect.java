/*
 * Event wrapping one marital status string, set in the constructor and read through a getter.
 */
package com.dravonia.vediochat.settting.userinfo.event;

public class EventMaritalSelect {
	private String maritalStatus;

	public EventMaritalSelect(String maritalStatus) {
		super();
		this.maritalStatus = maritalStatus;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

}
