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
 * Shows the fair's visitor profile (HTML) in a WebView, or txtEmpty when there is none.
 */
public class VisitorProfileFragment extends Fragment {
    // Held only in this field, like the sibling text fragments.
    private String body;

    @BindView(R.id.text)
    WebView webView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;

    private Unbinder unbinder;

    public static Fragment newInstance(String text) {
        VisitorProfileFragment fragment = new VisitorProfileFragment();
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
        if (body != null) {
            txtEmpty.setVisibility(View.GONE);
            body = body.replace("&nnbsp;", "&nbsp;");
            String myHtmlString = "<html><head></head><body style=\"font-size: 14px\">" + body + "</body></html>";
            webView.loadDataWithBaseURL("", myHtmlString, "text/html", "utf-8", "");
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }
}
