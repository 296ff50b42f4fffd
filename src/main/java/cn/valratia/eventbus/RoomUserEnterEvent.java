/*
 * Declares no fields and no constructor beyond the implicit default one.
 */
package cn.valratia.eventbus;

public class RoomUserEnterEvent {

	public Object getUser() {
		throw null;
	}

}
