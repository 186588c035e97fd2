/*
 * Realm schema migration that adds an int "order" field to the "Fair" class when upgrading from
 * schema version 0.
 */
package com.calnevik.icci.util;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class DbMigration implements RealmMigration{

    private long generateFilterPrimaryKey() {
        return filterPrimaryKeyValue++;
    }

    private long filterPrimaryKeyValue = -1;


    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();

        // Only a database at version 0 lacks the field, so later versions skip the step.
        if(oldVersion == 0){
            schema.get("Fair").addField("order", int.class);
        }

    }
}
