/*
 * Holds one visible flag set at construction; the field is package-private.
 */
package cn.valratia.eventbus;

public class SoftinputState {

	boolean visible;

	public SoftinputState(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

}
