/*
 * Lazily creates a single holder of a vibration flag; isVibrator always returns true.
 */
package cn.valratia.controller;

public class UserOption {

	private static UserOption sUserOption;

	private final boolean isVibrator;

	private UserOption() {

		isVibrator = true;

	}

	public static UserOption getInstance() {

		if (sUserOption == null) {

			sUserOption = new UserOption();
		}

		return sUserOption;

	}

	public boolean isVibrator() {

		// Returns the constant without reading the field.
		return true;
	}

}
