/*
 * Immutable holder for one float offset, fixed at construction time.
 */
package cn.valratia.eventbus;

public class AutoHideBarEvent {

	private final float offset;

	public AutoHideBarEvent(float offset) {
		this.offset = offset;
	}

	public float getOffset() {
		return offset;
	}
}
