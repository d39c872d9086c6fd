/*
 * Fragment for the yoga sounds, built the same way as StudyTherapyFragment. onCreate hands the
 * fragment, the YOGA identifier and a count of 5 to the base class's initSounds. onCreateView
 * inflates the shared layout, titles it "Yoga" and sets up the list through the base class.
 * Becoming visible passes color_oriental to setRootLayoutBackground and refreshes the adapter.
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

public class YogaTherapyFragment extends BaseMusicTherapyFragment {

    private final int NO_OF_INCLUDE_LAYOUT = 5;
    private final int numberOfColumns = 3;


    /**
     * Runs before onCreateView in the fragment lifecycle, so initSounds has finished before
     * setRecycleView uses the sounds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create sounds
        initSounds(YogaTherapyFragment.this, TherapyIdentifier.YOGA, NO_OF_INCLUDE_LAYOUT);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air_and_fire_therapy, container, false);

        TextView textView = view.findViewById(R.id.textViewTitle);
        textView.setText("Yoga");

        setRecycleView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setRootLayoutBackground(YogaTherapyFragment.this,R.color.color_oriental);

            // Guards against a visibility hint that arrives before onCreateView has built the
            // adapter.
            if(baseFragmentRecycleViewAdapter != null)
            {
                baseFragmentRecycleViewAdapter.notifyDataSetChanged();
            }
        }
    }
}
