/*
 * Tab for the ROMANTIC therapy, built on BaseMusicTherapyFragment. onCreate registers five tiles
 * for ROMANTIC, and onCreateView inflates the shared therapy layout titled "Romantic" and binds
 * the grid. When it becomes visible, it sets the parent's root background to color_ocean and
 * refreshes the grid if it already exists.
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

public class RomanticTherapyFragment extends BaseMusicTherapyFragment {
    /**
     * Passed to initSounds as the number of tiles handled.
     */
    private final int NO_OF_INCLUDE_LAYOUT = 5;

    private final int numberOfColumns = 3;

    public RomanticTherapyFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the therapy id and models before onCreateView, which needs them for setRecycleView.
        initSounds(RomanticTherapyFragment.this, TherapyIdentifier.ROMANTIC, NO_OF_INCLUDE_LAYOUT);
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
        textViewTitle.setText("Romantic");

        // Creates the adapter; a visibility hint before this finds it null.
        setRecycleView(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The base method skips the colour change when there is no parent yet.
            setRootLayoutBackground(RomanticTherapyFragment.this, R.color.color_ocean);
            if (baseFragmentRecycleViewAdapter != null)
                baseFragmentRecycleViewAdapter.notifyDataSetChanged();
        }
    }
}
