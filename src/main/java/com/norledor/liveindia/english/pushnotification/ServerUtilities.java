package com.norledor.liveindia.english.pushnotification;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

public final class ServerUtilities {


    /**
     * Marks this device as registered on the server.
     */
    static void register(final Context context, final String regId) {
        GCMRegistrar.setRegisteredOnServer(context, true);
    }

    /**
     * Marks this device as no longer registered on the server.
     */
    static void unregister(final Context context, final String regId) {

        GCMRegistrar.setRegisteredOnServer(context, false);

    }

}
