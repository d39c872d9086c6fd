/*
 * Tab for the FREASH_BREAK_UP therapy, built on BaseMusicTherapyFragment. It registers five tiles
 * in onCreate, then inflates the shared therapy layout with its own title and binds the grid in
 * onCreateView. When it becomes visible, it sets the parent's root background to color_night and
 * refreshes the grid if the grid exists.
 */
package com.lanrivio.sleeptherapynew.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.utils.TherapyIdentifier;

public class FreshBreakUpTherapyFragment extends BaseMusicTherapyFragment {

    /**
     * Passed to initSounds as the number of tiles the base class walks.
     */
    private final int NO_OF_INCLUDE_LAYOUT = 5;
    private final int numberOfColumns = 3;

    public FreshBreakUpTherapyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so whichTherapy is set by the time setRecycleView reads it.
        initSounds(FreshBreakUpTherapyFragment.this, TherapyIdentifier.FREASH_BREAK_UP, NO_OF_INCLUDE_LAYOUT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_air_and_fire_therapy, container, false);

        TextView textViewTitle = rootView.findViewById(R.id.textViewTitle);
        textViewTitle.setText("Fresh Breakup");

        // Creates baseFragmentRecycleViewAdapter; before this point the visibility hint finds it
        // null.
        setRecycleView(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The base method does nothing when this tab has no parent yet.
            setRootLayoutBackground(FreshBreakUpTherapyFragment.this, R.color.color_night);
            if (baseFragmentRecycleViewAdapter != null)
                baseFragmentRecycleViewAdapter.notifyDataSetChanged();
        }
    }
}
