/*
 * Carries one integer operation type given to the constructor and read through getOpType.
 */
package cn.valratia.eventbus;

public class EventPasswordOP {

	int opType;

	public EventPasswordOP(int opType) {
		this.opType = opType;
	}

	public int getOpType() {
		return opType;
	}
}
