/*
 * Holds one integer agree value supplied to the constructor and read through getAgree.
 */
package cn.valratia.eventbus;

public class EventShowAgree {

	private int agree;

	public EventShowAgree(int agree) {
		this.agree = agree;
	}

	public int getAgree() {
		return agree;
	}

}
