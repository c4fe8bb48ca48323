/*
 * Fragment that only inflates the fragment_gallery layout; the view is returned unattached so the
 * fragment manager can place it in the container.
 */
package com.calnevia.dental.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnevia.dental.R;

public class gallery extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }
}
