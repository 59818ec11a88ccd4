package app.datastore;

import O5.s_2;

import android.content.Context;

import java.io.File;

public abstract class DataStoreFiles {
    /**
     * Always resolves against the application context's files dir, so any context passed gives
     * files/datastore/fileName.
     */
    public static final File dataStoreFile(Context context, String fileName) {
        s_2.h(context, "<this>");
        s_2.h(fileName, "fileName");
        return new File(context.getApplicationContext().getFilesDir(), s_2.q("datastore/", fileName));
    }
}
