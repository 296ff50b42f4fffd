/*
 * Immutable pair of a long talk id and a content string, both fixed in the constructor.
 */
package cn.valratia.eventbus;

public class TalkEvent {
	
	private final long talkId;
	private final String content;
	
	public TalkEvent(long talkId, String content){
		this.talkId = talkId;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public long getTalkId() {
		return talkId;
	}

}
