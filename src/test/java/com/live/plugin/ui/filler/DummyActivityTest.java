/*
 * Builds DummyActivity through its full lifecycle and checks that its content root holds exactly
 * one child, meaning its layout was set.
 */
package com.live.plugin.ui.filler;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DummyActivityTest {

    @Test
    public void showsItsLayout() {
        DummyActivity activity = Robolectric.buildActivity(DummyActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}
