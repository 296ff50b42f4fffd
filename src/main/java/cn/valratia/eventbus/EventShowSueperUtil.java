/*
 * Declares no fields or methods, so only its type can carry meaning.
 */
package cn.valratia.eventbus;

public class EventShowSueperUtil {
	
}
