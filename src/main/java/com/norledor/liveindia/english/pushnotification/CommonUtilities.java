package com.norledor.liveindia.english.pushnotification;

import android.content.Context;
import android.content.Intent;

public class CommonUtilities {

    String TAG = "MGRL GCM";
    String SERVER_URL = null;

    /**
     * Notifies UI to display a message.
     *
     * @param context Context.
     * @param serverIntent intent carrying the message to be displayed.
     */
    public static void displayMessage(Context context, Intent serverIntent) {
        String message = serverIntent.getExtras().getString("msg");
        String complaintno = serverIntent.getExtras().getString("question_id");
        Intent intent = new Intent("com.norledor.liveindia.english.DISPLAY_MESSAGE");
        intent.putExtra("msg", message);
        intent.putExtra("question_id", complaintno);
        context.sendBroadcast(intent);
    }

}
