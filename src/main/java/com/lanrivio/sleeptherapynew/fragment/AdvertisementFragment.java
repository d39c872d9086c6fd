/*
 * Shows a native express ad inside a parent fragment. Creating the view sets the ad to start video
 * muted, logs when video playback ends and whether a loaded ad carries video, and starts loading
 * at once. Becoming visible sends TOGGLE_BOTTOM_SHEET with false to the parent
 * MusicTherapyFragment's handler and sets the TherapyActivity background color. Becoming hidden
 * sends the same message with true. These casts assume that parent and activity type.
 */
package com.lanrivio.sleeptherapynew.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.utils.Constants;

public class AdvertisementFragment extends Fragment {

    NativeExpressAdView mAdViewNative;
    VideoController mVideoController;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_advertisement, container, false);


        mAdViewNative = view.findViewById(R.id.adView);

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        mAdViewNative.setVideoOptions(videoOptions);

        // The controller is read once here and shared with the ad listener below, so it has to be
        // set before loadAd runs.
        mVideoController = mAdViewNative.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("LOG_TAG", "Video playback is finished.");
                super.onVideoEnd();
            }
        });

        // Set the ad listener.
        mAdViewNative.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    Log.d("LOG_TAG", "Received an ad that contains a video asset.");
                } else {
                    Log.d("LOG_TAG", "Received an ad that does not contain a video asset.");
                }
            }
        });

// Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new request is made each time the view is created, so a recreated view loads a fresh
        // ad.
        mAdViewNative.loadAd(adRequest);

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive while there is no parent fragment yet, so the visible
        // case is skipped when the parent is null.
        if (isVisibleToUser) {
            if (getParentFragment() != null) {
                ((MusicTherapyFragment) getParentFragment()).handlerClass.obtainMessage(Constants.TOGGLE_BOTTOM_SHEET, false).sendToTarget();
                ((TherapyActivity) getParentFragment().getActivity()).setRootLayoutBackground(R.color.color_binaural);
            }
        } else {
            // Here a null parent or a parent of another type throws. The exception is caught and
            // only printed, so no message is sent.
            try {
                ((MusicTherapyFragment) getParentFragment()).handlerClass.obtainMessage(Constants.TOGGLE_BOTTOM_SHEET, true).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
