/*
 * Eager singleton that holds the cache folder path; init reads it from BaseApplication after
 * onCreate, and getCacheDir returns null until init has run.
 */
package com.rl01.lib.util;

import com.rl01.lib.BaseApplication;

public class StorageHelper {
    private static final StorageHelper instance = new StorageHelper();

    private String cacheDir;

    private StorageHelper() {
    }

    public static StorageHelper getInstance() {
        return instance;
    }

    /**
     * Picks the application's cache folder.
     */
    public void init() {
        cacheDir = BaseApplication.getInstance().getCacheDir().getAbsolutePath();
    }

    public String getCacheDir() {
        return cacheDir;
    }
}
