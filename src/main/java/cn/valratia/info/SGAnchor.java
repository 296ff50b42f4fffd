/*
 * isCan is true only when code and can both equal 1.
 */
package cn.valratia.info;

/**
 * is_anchor_in_game_white.fcgi: whether this anchor may open the in-room games (code 1 answered, as the
 * server's other cgi answers).
 */
public class SGAnchor {
	private int code;
	private int can;

	public boolean isCan() {
		return code == 1 && can == 1;
	}
}
