/*
 * Moves the pager to the ad tab, whose position the music fragment holds in adsPosition, and
 * checks the native ad view loaded there. The view keeps its video options in a private field, so
 * reflection reads them to confirm the video starts muted. A log line under "LOG_TAG" that starts
 * with "Received an ad" shows that the load callback ran.
 */
package com.lanrivio.sleeptherapynew.fragment;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.lanrivio.sleeptherapynew.TestSupport;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {

    /** The ad tab loads an ad whose video starts muted. */
    @Test
    public void adTabLoadsMutedAd() throws Exception {
        TherapyActivity therapy = TestSupport.startTherapy();
        int adsPosition = TestSupport.music().adsPosition;
        ViewPager pager = TestSupport.pager(therapy);
        pager.setCurrentItem(adsPosition);
        // Idling lets the ad fragment build its view and lets the load callback log before
        // anything is read.
        ShadowLooper.idleMainLooper();

        AdvertisementFragment ad = (AdvertisementFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(adsPosition);
        // videoOptions is private on the ad view class, so it is made accessible before reading.
        Field options = NativeExpressAdView.class.getDeclaredField("videoOptions");
        options.setAccessible(true);
        assertTrue(((VideoOptions) options.get(ad.mAdViewNative)).getStartMuted());
        assertTrue(ShadowLog.getLogsForTag("LOG_TAG").stream().anyMatch(log -> log.msg.startsWith("Received an ad")));
    }
}
