/*
 * Immutable pair of an enter flag and an untyped state object; receivers must cast the state to
 * its actual type.
 */
package cn.valratia.eventbus;

public class CrsGameStateEnterEvent {
	
	private final boolean enter;
	
	private final Object state;
	
	public CrsGameStateEnterEvent(boolean enter, Object state){
		this.enter = enter;
		this.state = state;
	}

	public Object getState() {
		return state;
	}

	public boolean isEnter() {
		return enter;
	}

}
