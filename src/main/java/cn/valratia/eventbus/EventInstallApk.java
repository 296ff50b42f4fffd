/*
 * Carries an APK path from the one-argument constructor, along with a package name and an
 * installed flag that are read through getters.
 */
package cn.valratia.eventbus;

public class EventInstallApk {

	private String apkPath;

	private String packageName;

	private boolean installed;

	public EventInstallApk() {
	}

	public EventInstallApk(String path) {
		this.apkPath = path;
	}

	public String getApkPath() {
		return apkPath;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isInstalled() {
		return installed;
	}
}
