package com.calnevik.icci.async;

import android.os.AsyncTask;
import android.util.Log;

import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.icci.model.Contact;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.FairApplication;
import com.calnevik.icci.util.FairUtil;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

/**
 * Downloads or serves the data for the fair from cache
 *
 */
public class GetFairDataTask extends AsyncTask<String, Integer, Integer> {

    private static final String TAG = "GetFairDataTask";
    private final GetFairListener finishedListener;

    private int cachedImageCount = 0;
    private int totalImageCount = 0;
    private RealmList<Contact> contacts;
    private RealmList<Exhibitor> exhibitors;
    private RealmList<Event> events;
    private RealmList<Fair> fairs;
    // The fair detail fetched off the main thread; stored from onPostExecute
    private com.calnevik.endpoint.indooraendpoint.model.Fair downloadedFair;

    public GetFairDataTask(GetFairListener finishedListener ) {
        this.finishedListener = finishedListener;

    }

    /**
     * Runs off the main thread. The returned value goes to onPostExecute, which does not read it.
     */
    @Override
    protected Integer doInBackground(String... params) {


            if (!resourcesAlreadyExist()) {
                downloadResources();
            }
            return 0;
    }

    /**
     * AsyncTask calls this on the main thread after doInBackground returns, so the listener may
     * touch views directly.
     */
    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        if (downloadedFair == null) {
            reportStoredFair();
            return;
        }
        // Stored from the main thread, so the async write reports back to this looper.
        final Realm realm = Realm.getDefaultInstance();
        FairUtil.setupFairDetail(realm, FairApplication.getInstance(), downloadedFair, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realm.close();
                reportStoredFair();
            }
        });
    }

    // Hands the stored fair's lists (null when no fair is stored) to the listener.
    private void reportStoredFair() {
        Realm realm = Realm.getDefaultInstance();
        Fair fair = realm.where(Fair.class).equalTo("id", Constant.FAIR_ID).findFirst();
        if (fair != null) {
            contacts = fair.getContacts();
            exhibitors = fair.getExhibitors();
            events = fair.getEvents();
        }
        finishedListener.onTaskFinished(contacts, exhibitors, events);
        realm.close();
    }

    private boolean resourcesAlreadyExist() {
        Realm realm = Realm.getDefaultInstance();
        Fair fair = realm.where(Fair.class).equalTo("id", Constant.FAIR_ID).findFirst();
        boolean exist = fair != null && !fair.isNeedUpdate();
        realm.close();
        return exist;
    }

    private void downloadResources() {
        try {
            // Blocks this worker thread until the fairsdk's own task has the answer.
            downloadedFair = CalnevikFairFactory.getCalnevikFair().getFair(null, Constant.FAIR_ID).get();
        } catch (Exception e) {
            Log.e(TAG, "downloadResources: ", e);
        }
    }

    //Listener interface

    public interface GetFairListener {
        /**
         * Parameters are typed as List so the RealmList fields can be passed as they are.
         */
        void onTaskFinished(List<Contact> retrievedContacts, List<Exhibitor> retrievedExhibitors, List<Event> retrievedEvents);
    }

}
