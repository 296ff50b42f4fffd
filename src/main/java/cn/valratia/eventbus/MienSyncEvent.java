/*
 * Immutable holder for one string value set at construction.
 */
package cn.valratia.eventbus;

public class MienSyncEvent {

	private final String value;

	public MienSyncEvent(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
