/*
 * Has no fields, so only the type itself carries any meaning.
 */
package cn.valratia.eventbus;

public class StateChangeEvent {
	public StateChangeEvent(){
	}

}
