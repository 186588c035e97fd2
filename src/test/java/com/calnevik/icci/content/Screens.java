package com.calnevik.icci.content;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnevik.icci.AppRunner;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: rows of lists on screen, and the passcode visitor's login as the app does it. */
final class Screens {
    private Screens() {
    }

    /** A fresh backend and an empty store, so the app downloads the sample fair anew. */
    static void fresh() {
        AppRunner.startBackend();
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
    }

    /** The view of a list's row, laid out. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a view id in every row. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The row whose view textId shows text. */
    static View rowWith(RecyclerView list, int textId, String text) {
        int position = texts(list, textId).indexOf(text);
        assertTrue(text + " not listed", position >= 0);
        return row(list, position);
    }
}
