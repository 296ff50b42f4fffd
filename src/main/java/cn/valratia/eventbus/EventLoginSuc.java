/*
 * Carries a logged-in flag; the no-argument constructor leaves it false.
 */
package cn.valratia.eventbus;

public class EventLoginSuc {
	
	private boolean loggedIn;
	
	public EventLoginSuc(){
	}
	
	public EventLoginSuc(boolean isLoggedIn){
		this.loggedIn = isLoggedIn;
	}

	public boolean isLoggedIn(){
		return loggedIn;
	}
	
}
