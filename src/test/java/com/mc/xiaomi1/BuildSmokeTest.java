/*
 * Wraps the application in AppTheme, then checks that the app name string loads. It also checks
 * that the theme resolves the Material colorPrimary and AppCompat colorAccent attributes.
 */
package com.mc.xiaomi1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's own job: aapt's R and resource package load under Robolectric with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
	@Test
	public void resourcesAndMaterialThemeResolve() {
		// The application context alone is not given AppTheme here, so the wrapper supplies the
		// theme that the attribute lookups below read.
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		assertEquals("Notify", context.getString(R.string.app_name));
		TypedValue value = new TypedValue();
		// resolveAttribute returns false when the theme defines no value for the attribute;
		// passing true follows references through to the final value.
		assertTrue(context.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true));
		assertTrue(context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true));
	}
}
