/*
 * Static guide tab that only inflates its layout; attachToRoot is false because the fragment
 * manager adds the view to the container itself.
 */
package com.zalterel.journeymapmod.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalterel.journeymapmod.R;

public class GuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_guide, container, false);
    }
}
