/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: which database file
 * and which model classes ActiveAndroid works with.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Configuration {

    private final Context context;
    private final String databaseName;
    private final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, String databaseName,
            List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.databaseName = databaseName;
        this.modelClasses = Collections.unmodifiableList(modelClasses);
    }

    Context getContext() {
        return context;
    }

    String getDatabaseName() {
        return databaseName;
    }

    List<Class<? extends Model>> getModelClasses() {
        return modelClasses;
    }

    public static class Builder {

        /** Manifest meta-data naming the database file. */
        private static final String AA_DB_NAME = "AA_DB_NAME";
        private static final String DEFAULT_DB_NAME = "Application.db";

        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        /**
         * Registers a model class: its table is created and it can be saved and queried.
         */
        public Builder addModelClass(Class<? extends Model> modelClass) {
            modelClasses.add(modelClass);
            return this;
        }

        /**
         * The database name is the manifest meta-data AA_DB_NAME if present, else
         * "Application.db".
         */
        public Configuration create() {
            String name = DEFAULT_DB_NAME;
            try {
                ApplicationInfo ai = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = ai.metaData;
                if (meta != null && meta.getString(AA_DB_NAME) != null) {
                    name = meta.getString(AA_DB_NAME);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no manifest entry: keep the default name
            }
            return new Configuration(context, name, modelClasses);
        }
    }
}
