package com.lanrivio.sleeptherapynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;

import com.lanrivio.sleeptherapynew.activity.AlarmReceiverActivity;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher signs in once and reaches the therapy screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSignsInAndReachesTherapyScreenWithItsTabs() {
        TherapyActivity therapy = TestSupport.startTherapy();
        assertEquals(TestSupport.EMAIL, therapy.userEmail);
        PagerAdapter tabs = TestSupport.pager(therapy).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.append(tabs.getPageTitle(i)).append(i + 1 < tabs.getCount() ? " | " : "");
        }
        System.out.println("Therapy screen of " + therapy.userEmail + ", tabs: " + titles);
        assertEquals(10, tabs.getCount());

        // The account is remembered: the next start opens the therapy screen without asking.
        SignInStartUpActivity again = Robolectric.buildActivity(SignInStartUpActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(TherapyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestSupport.EMAIL, next.getStringExtra("email"));
    }

    @Test
    public void cancelledAccountPickOpensNothing() {
        SignInStartUpActivity launcher = Robolectric.buildActivity(SignInStartUpActivity.class).setup().get();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cancelled"));
    }
}
