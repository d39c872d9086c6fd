package com.lanrivio.sleeptherapynew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;
import com.lanrivio.sleeptherapynew.utils.ActivityFragmentObjectHolder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the host does for the tests: media info for every sound, the account chooser's answer, and
 * the step from the launcher to the screen it opens.
 */
public class TestSupport {
    public static final String EMAIL = "sleeper@example.com";

    public static void allowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the launcher, answers the account chooser with EMAIL and returns the launcher. */
    public static SignInStartUpActivity launchAndPickAccount() {
        SignInStartUpActivity launcher = Robolectric.buildActivity(SignInStartUpActivity.class).setup().get();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        Intent picked = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, EMAIL);
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, picked);
        return launcher;
    }

    /** The app's way in: sign-in, then the therapy screen it opens, with its tabs laid out. */
    public static TherapyActivity startTherapy() {
        allowMedia();
        Intent next = shadowOf(launchAndPickAccount()).getNextStartedActivity();
        assertEquals(TherapyActivity.class.getName(), next.getComponent().getClassName());
        TherapyActivity activity = Robolectric.buildActivity(TherapyActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static MusicTherapyFragment music() {
        return ActivityFragmentObjectHolder.musicTherapyFragment;
    }

    public static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
