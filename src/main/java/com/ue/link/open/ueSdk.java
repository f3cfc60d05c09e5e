/*
 * Keeps the first Application passed to initCore; any later call, whatever its argument, leaves
 * the stored one unchanged.
 */
package com.ue.link.open;

import android.app.Application;

/**
 * Entry of the ue core: initCore keeps the application for the core, once.
 */
public class ueSdk {

    private static Application application;

    public static void initCore(Application app) {
        if (application == null) {
            application = app;
        }
    }
}
