package com.calnevik.icci.model;

/**
 * Implemented by Realm objects that can delete themselves from the local Realm.
 */
public interface RealmDeleteInterface {

    /**
     * Implementations remove themselves, plus anything they choose, from their Realm.
     */
    void deleteCascade();

}
