/*
 * Tab that lists favourite sounds. It shows the activity's favoriteSoundDataList in a vertical
 * list through FavoriteSoundAdapter, bound to the parent MusicTherapyFragment. When the tab
 * becomes visible, it refreshes the list, sends TOGGLE_BOTTOM_SHEET to the parent's handler and
 * sets the activity's root background. When it is hidden, it sends the same message with true.
 */
package com.lanrivio.sleeptherapynew.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.adapter.FavoriteSoundAdapter;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundData;
import com.lanrivio.sleeptherapynew.utils.Constants;

import java.util.List;

public class FavoriteSoundsFragment extends Fragment {

    List<FavoriteSoundData> favoriteSoundDataList;
    public FavoriteSoundAdapter mAdapter;

    public FavoriteSoundsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the parent fragment and its activity must already be attached by
        // then.
        favoriteSoundDataList = ((TherapyActivity) getParentFragment().getActivity()).
                favoriteSoundDataList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_favorite_sounds, container, false);

        RecyclerView mRecyclerView = rootView.findViewById(R.id.recyclerViewFavoriteSounds);
        // The adapter gets the parent fragment, so actions on list items go to
        // MusicTherapyFragment rather than to this tab.
        mAdapter = new FavoriteSoundAdapter((MusicTherapyFragment) getParentFragment(), favoriteSoundDataList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getParentFragment().getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mAdapter is null until onCreateView, so a visibility hint that arrives earlier skips
            // both the refresh and the message.
            if (mAdapter != null) {
                // TOGGLE_BOTTOM_SHEET is sent with false on show and with true on hide, so the parent
                // handler can tell the two apart.
                mAdapter.notifyDataSetChanged();
                ((MusicTherapyFragment) getParentFragment()).handlerClass.obtainMessage(Constants.TOGGLE_BOTTOM_SHEET, false).sendToTarget();
            }
            // The hint can arrive before this tab is attached to its parent, and then the
            // background change is skipped.
            if (getParentFragment() != null)
                ((TherapyActivity) getParentFragment().getActivity()).setRootLayoutBackground(R.color.color_binaural);
        } else {
            // Any exception from reaching the parent or its handler while hiding, for example when
            // the tab is not attached, is printed rather than thrown.
            try {
                ((MusicTherapyFragment) getParentFragment()).handlerClass.obtainMessage(Constants.TOGGLE_BOTTOM_SHEET, true).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
