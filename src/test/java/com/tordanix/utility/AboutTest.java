/*
 * Checks that each of the About screen's two expandable sections toggles its panel between gone
 * and visible on header clicks. Nothing draws frames in the test, so the panel's animation is
 * stepped by hand after each click.
 */
package com.tordanix.utility;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.reelapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AboutTest extends AppTestCase {

    /**
     * Runs the panel's animation to its end, as the device's drawing would.
     */
    private static void finish(View panel) {
        // The first call starts the animation at the current time, and the second, one second
        // later, lies past its end. Whatever runs when the animation ends has therefore run before
        // the visibility is asserted, as long as the animation lasts under a second.
        long now = AnimationUtils.currentAnimationTimeMillis();
        panel.getAnimation().getTransformation(now, new Transformation());
        panel.getAnimation().getTransformation(now + 1000, new Transformation());
    }

    @Test
    public void eachHeaderExpandsAndCollapsesItsPanel() {
        About activity = Robolectric.buildActivity(About.class).setup().get();
        int[][] sections = {{R.id.relativeLayout2, R.id.story2}, {R.id.relativeLayout3, R.id.story3}};
        for (int[] section : sections) {
            View header = activity.findViewById(section[0]);
            View panel = activity.findViewById(section[1]);
            assertEquals(View.GONE, panel.getVisibility());
            header.performClick();
            finish(panel);
            assertEquals(View.VISIBLE, panel.getVisibility());
            header.performClick();
            finish(panel);
            assertEquals(View.GONE, panel.getVisibility());
        }
    }
}
