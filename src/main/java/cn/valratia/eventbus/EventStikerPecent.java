/*
 * Pairs a double percent with a sticker id, both fixed at construction; complete is a public
 * mutable flag that is false until someone sets it.
 */
package cn.valratia.eventbus;

public class EventStikerPecent {

	private final double percent;
	private final String stickerId;
	public boolean complete;

	public EventStikerPecent(double percent, String stickerId) {
		this.percent = percent;
		this.stickerId = stickerId;
	}

	public String getStickerId() {
		return stickerId;
	}

	public double getPercent() {
		return percent;
	}
}
