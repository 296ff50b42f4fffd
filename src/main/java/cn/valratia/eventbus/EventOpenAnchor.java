/*
 * Immutable holder for one anchor id of type long, set at construction.
 */
package cn.valratia.eventbus;

public class EventOpenAnchor {

	private final long anchorId;
	
	public EventOpenAnchor(long anchorId){
		this.anchorId = anchorId;
	}

	public long getAnchorId() {
		return anchorId;
	}
}
