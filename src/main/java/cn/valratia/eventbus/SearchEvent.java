/*
 * Immutable holder for one string, stored as name and returned by getKeyword.
 */
package cn.valratia.eventbus;

public class SearchEvent {
	
	private final String name;
	
	public SearchEvent(String name){
		this.name = name;
	}

	public String getKeyword() {
		return name;
	}
}
