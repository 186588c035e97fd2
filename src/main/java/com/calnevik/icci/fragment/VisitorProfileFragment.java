package com.calnevik.icci.fragment;

import android.support.v4.app.Fragment;

/**
 * Shows the fair's visitor profile (HTML), the same way ExhibitorProfileFragment shows its text.
 */
public class VisitorProfileFragment extends ExhibitorProfileFragment {

    public static Fragment newInstance(String text) {
        VisitorProfileFragment fragment = new VisitorProfileFragment();
        fragment.setText(text);
        return fragment;
    }
}
