/*
 * Checks that the application's start writes app_version, keeps the Realm store when it starts
 * again with the same version, and wipes the store after app_version has been set to 0. onCreate
 * is called again by hand to act as a later start on the same preferences and store.
 */
package com.calnevik.icci.singleton;

import android.preference.PreferenceManager;

import com.calnevik.icci.model.Hall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FairApplicationTest {

    @Test
    public void startOpensTheStoreAndRecordsTheVersionSoTheNextStartKeepsIt() {
        FairApplication app = (FairApplication) RuntimeEnvironment.getApplication();
        // Robolectric has already run onCreate once, and that start must have written version 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("app_version", 0));

        Realm realm = Realm.getDefaultInstance();
        assertFalse(realm.isClosed());
        realm.beginTransaction();
        // A hall with id 77 serves as a marker: whether it survives each later start shows whether
        // the store was wiped.
        realm.copyToRealmOrUpdate(new Hall(77L, "Hall 7"));
        realm.commitTransaction();
        realm.close();

        // A second start with the same version does not wipe the store.
        app.onCreate();
        assertNotNull(Realm.getDefaultInstance().where(Hall.class).equalTo("id", 77L).findFirst());

        // A start after an update wipes it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("app_version", 0).commit();
        // commit, unlike apply, writes synchronously, so the 0 is stored before onCreate reads it.
        app.onCreate();
        assertNull(Realm.getDefaultInstance().where(Hall.class).equalTo("id", 77L).findFirst());
    }
}
