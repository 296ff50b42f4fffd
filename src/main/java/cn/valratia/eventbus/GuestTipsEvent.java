/*
 * Immutable holder for one integer tip code set at construction.
 */
package cn.valratia.eventbus;

public class GuestTipsEvent {

	private final int tipCode;

	public GuestTipsEvent(int tipCode) {
		this.tipCode = tipCode;
	}

	public int getTipCode() {
		return tipCode;
	}

}
