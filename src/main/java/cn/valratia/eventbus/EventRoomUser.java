/*
 * Pairs of a position and a UserLiveInRoom, added through addUser, together with a count fixed at
 * construction. The count is stored as given and does not follow how many users are added.
 * getUsers returns the internal list itself, so changes made through it appear in the event.
 */
package cn.valratia.eventbus;

import java.util.ArrayList;
import java.util.List;

import norvitec.info.UserLiveInRoom;

public class EventRoomUser {

	List<Pair> users;
	int count;

	public EventRoomUser(int count) {
		this.count = count;
		users = new ArrayList<Pair>();
	}

	public List<Pair> getUsers() {
		return users;
	}

	public void addUser(int position, UserLiveInRoom ulir) {
		users.add(new Pair(position, ulir));
	}

	public void setVisible(boolean visable) {
	}

	public int getCount() {
		return count;
	}

	public static class Pair {
		int position;
		UserLiveInRoom user;

		public Pair(int position, UserLiveInRoom user) {
			this.position = position;
			this.user = user;
		}

		public int getPosition() {
			return position;
		}

		public UserLiveInRoom getUser() {
			return user;
		}
	}
}
