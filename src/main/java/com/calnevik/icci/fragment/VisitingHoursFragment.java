/*
 * Shows a block of HTML text in a WebView, or an empty-state label when there is no text.
 * newInstance stores the text on the instance, and onSaveInstanceState writes it to the saved
 * state. onCreateView reads it back before building the page, so a recreated fragment shows the
 * same text.
 */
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

public class VisitingHoursFragment extends Fragment {

    @BindView(R.id.text)
    WebView webView;

    @BindView(R.id.txtEmpty)
    TextView txtEmpty;

    /**
     * Holds the HTML fragment to show. It is null when no text was given, which selects the empty
     * label.
     */
    private String body;

    private Unbinder unbinder;

    /**
     * The text is kept in a field, not in the arguments; onSaveInstanceState keeps it for an
     * instance the system recreates.
     */
    public static Fragment newInstance(String text) {
        VisitingHoursFragment instance = new VisitingHoursFragment();
        instance.setText(text);
        return instance;
    }

    public String getText() {
        return body;
    }

    public void setText(String body) {
        this.body = body;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A fragment the system recreates gets its text back from the saved state.
        if (savedInstanceState != null) body = savedInstanceState.getString("body");

        if (!(body == null)) {
            txtEmpty.setVisibility(View.GONE);
            // Every occurrence is replaced. The rewritten body is stored back in the field, so the
            // rewritten text is also what gets saved.
            body = body.replace("&nnbsp;", "&nbsp;");
            // The body is inserted into a minimal page with 14px text as raw HTML, not escaped.
            String text = "<html><head>"
                    + "</head>"
                    + "<body style=\"font-size: 14px\">"
                    + body
                    + "</body></html>";
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
        }
        else{
            txtEmpty.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current, already rewritten body. A null body is saved as null, and the
        // recreated fragment shows the empty label again.
        outState.putString("body", body);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }
}
