package com.calnevik.icci.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnevik.icci.R;

public class ExhibitorProfileFragment extends Fragment {
    /**
     * The text is held in this field, not in the arguments, so a fragment created without setText
     * shows the empty text. onSaveInstanceState keeps it for an instance the system recreates.
     */
    private String body;

    @BindView(R.id.text)
    WebView webView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;

    private Unbinder unbinder;

    public static Fragment newInstance(String text) {
        ExhibitorProfileFragment fragment = new ExhibitorProfileFragment();
        fragment.setText(text);
        return fragment;
    }

    public String getText() {
        return body;
    }

    public void setText(String text) {
        this.body = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fragment the system recreates gets its text back from the saved state.
        if (savedInstanceState != null) body = savedInstanceState.getString("body");
        if (body != null) {
            txtEmpty.setVisibility(View.GONE);
            // Rewrites every "&nnbsp;" in the text to the "&nbsp;" entity before display.
            body = body.replace("&nnbsp;", "&nbsp;");
            String myHtmlString = "<html><head></head><body style=\"font-size: 14px\">" + body + "</body></html>";
            // The body is wrapped in a page with 14px text and loaded with an empty base URL and
            // utf-8 encoding.
            webView.loadDataWithBaseURL("", myHtmlString, "text/html", "utf-8", "");
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("body", body);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }
}
