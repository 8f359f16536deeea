/*
 * Shared constants: push and analytics keys, server status codes compared as strings, the
 * broadcast action and intent extra keys for messages, and the preferences file name and keys for
 * the login state.
 */
package com.norledor.liveindia.english.common;

public class Constants {

    /** GCM sender id */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
   
    /** FLURRY API KEY */
    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    /** SUCCESS CODE */
    public static final String SUCCESS_CODE = "200";

    /** User Exist Status code */
    public static final String USER_EXIST_CODE = "405";

    /** defined intent call action string */
    public static final String DISPLAY_MESSAGE_ACTION = "com.norledor.liveindia.english.DISPLAY_MESSAGE";
    
    public static final String EXTRA_MESSAGE = "msg";
    
    public static final String QUESTION_NO = "question_id";
    
    public static final String NOTIFICATION_ID = "notification_id";

    public static final String NOTIFICATION_SAVED = "notification_saved";


    /**
     * Name of the preferences file and the keys it stores for the login name, the token and the
     * logged-in flag.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String LoginName = "nameKey";
    public static final String LoginTOken = "tokenKey";
    public static final String IS_LOGIN = "islogin";
}
