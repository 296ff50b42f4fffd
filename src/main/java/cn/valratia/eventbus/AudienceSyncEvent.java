/*
 * Immutable holder for a single string value set once in the constructor.
 */
package cn.valratia.eventbus;

public class AudienceSyncEvent {

	private final String value;

	public AudienceSyncEvent(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
