/*
 * One row of the language list: title and id are fixed, and the selection flag is toggled as the
 * user picks.
 */
package cn.valratia.info;

import java.util.Locale;

/**
 * A language the user can pick in the settings.
 */
public class LanguageInfo {
	private final String title;
	private final int languageId;
	private boolean select;

	/**
	 * The locale argument is not kept; only the title, id and selection are stored.
	 */
	public LanguageInfo(String title, Locale locale, int languageId, boolean select) {
		this.title = title;
		this.languageId = languageId;
		this.select = select;
	}

	public String getTitle() {
		return title;
	}

	public int getLanguageId() {
		return languageId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
