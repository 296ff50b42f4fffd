/*
 * Carries a login type fixed at construction and an optional Bundle of extras; the one-argument
 * constructor leaves the extras null, and setExtras can replace them later.
 */
package cn.valratia.eventbus;

import android.os.Bundle;

public class LoginEvent {

	private final int loginType;

	private Bundle extras;

	public LoginEvent(int loginType) {
		this.loginType = loginType;
	}

	public LoginEvent(int loginType, Bundle extras) {
		this.loginType = loginType;
		this.extras = extras;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setExtras(Bundle bundle) {
		extras = bundle;
	}

	public Bundle getExtras() {
		return extras;
	}

}
