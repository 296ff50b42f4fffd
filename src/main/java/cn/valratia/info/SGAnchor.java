package cn.valratia.info;

/**
 * is_anchor_in_game_white.fcgi: whether this anchor may open the in-room games.
 */
public class SGAnchor {
	private int code;
	private int can;

	public boolean isCan() {
		return code == 0 && can == 1;
	}
}
