// Stand-in for the maker's map view: a fragment (the callers build it with new MapView()) showing one
// line of text about the venue and region instead of a map.
package com.calnevik.mapview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapView extends Fragment {
    public static final String ARG_LABEL = "label";
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        textView.setText(getArguments() != null ? getArguments().getString(ARG_LABEL) : null);
        return textView;
    }

    public void setLabel(String label) {
        if (getArguments() != null) {
            getArguments().putString(ARG_LABEL, label);
        }
        if (textView != null) {
            textView.setText(label);
        }
    }
}
