/*
 * Holds a result string exactly as given to the constructor; there is no setter.
 */
package cn.valratia.eventbus;

/**
 * 航天支付回调
 */
public class HangTianPayResultEvent {

	private String result;

	public HangTianPayResultEvent(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

}
