/*
 * Shows a landscape web game by passing its landurl extra to the base web screen as href.
 */
package cn.valratia.zhiboactivity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * A web game that asks for landscape ("island=1" in its address, extra "landurl").
 */
public class ZhiboWebLandActivity extends ZhiboWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate; a missing landurl leaves href null.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getIntent().putExtra("href", getIntent().getStringExtra("landurl"));
		super.onCreate(savedInstanceState);
	}
}
