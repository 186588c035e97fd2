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

/**
 * Shows HTML text in a WebView, or shows txtEmpty when no text was set.
 */
public class HowToGetFragment extends Fragment {
    /**
     * This is set through setText and is not stored in the arguments, so it is null unless setText
     * ran; onSaveInstanceState keeps it for an instance the system recreates.
     */
    private String body;

    @BindView(R.id.text)
    WebView webView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;

    private Unbinder unbinder;

    public static Fragment newInstance(String text) {
        HowToGetFragment f = new HowToGetFragment();
        f.setText(text);
        return f;
    }

    public String getText() {
        return body;
    }

    public void setText(String body) {
        this.body = body;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fragment the system recreates gets its text back from the saved state.
        if (savedInstanceState != null) body = savedInstanceState.getString("body");
        if (body != null) {
            txtEmpty.setVisibility(View.GONE);
            // "&nnbsp;" sequences become the "&nbsp;" entity.
            body = body.replace("&nnbsp;", "&nbsp;");
            String myHtmlString = "<html><head></head><body style=\"font-size: 14px\">" + body + "</body></html>";
            // The page uses 14px text and loads with an empty base URL and utf-8 encoding.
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
