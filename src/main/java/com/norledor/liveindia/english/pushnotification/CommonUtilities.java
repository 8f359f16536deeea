package com.norledor.liveindia.english.pushnotification;

import android.content.Context;
import android.content.Intent;

import com.norledor.liveindia.english.common.Constants;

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
        String message = serverIntent.getExtras().getString(Constants.EXTRA_MESSAGE);
        String questionNo = serverIntent.getExtras().getString(Constants.QUESTION_NO);
        Intent intent = new Intent(Constants.DISPLAY_MESSAGE_ACTION);
        intent.putExtra(Constants.EXTRA_MESSAGE, message);
        intent.putExtra(Constants.QUESTION_NO, questionNo);
        context.sendBroadcast(intent);
    }

}
