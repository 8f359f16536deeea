/*
 * Builds request parameters for the news server. Each static builder puts its arguments into a
 * JSONObject under keys from PARAMS, serialises it, and returns a one-entry HashMap holding that
 * text under "bulk_data". Every value goes in as a string, so a page number travels as "2", not 2.
 * With Android's org.json, a null argument removes its key rather than sending JSON null. The
 * endpoint names and header constants are plain data, and nothing in this class pairs them with a
 * builder.
 */
package com.norledor.liveindia.english.request;

import com.norledor.liveindia.english.model.ConstantData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder implements PARAMS {

    /**
     * Relative script names for the server endpoints; this class only holds them.
     */
    public static final String METHOD_LOGIN = "login.php";
    public static final String METHOD_REGISTER = "register_user.php";
    public static final String METHOD_GETMENU = "get_menu.php";
    public static final String METHOD_GETCATEGORY = "get_categories.php";
    public static final String METHOD_NEWSLIST = "get_news_list.php";
    public static final String METHOD_IMAGEGALLARY = "image_gallery.php";
    public static final String METHOD_IMAGEGALLARY_DETAILVIEW = "image_gallery_detail_view.php";
    public static final String METHOD_GETCOMMENT = "get_comment.php";
    public static final String METHOD_COMPANYDETAIL = "get_company_detail.php";
    public static final String METHOD_ADDCOMMENT = "add_comment.php";
    public static final String METHOD_GETSUBCATEGORY = "get_subcat.php";
    public static final String METHOD_NEWS_ARTICLE_DETAIL = "get_article_detail.php";
    public static final String METHOD_DEVICE_REGISTRATION = "device_reg.php";
    public static final String METHOD_DEVICE_UNREGISTRATION = "delete_device_reg.php";


    /**
     * PARAMS_SIGNUP_USING holds the same string as PARAMS.TAG_SIGNUPUSING.
     */
    public static final String PARAMS_USERDATA = "userData";
    public static final String PARAMS_SIGNUP_USING = "signUpUsing";
    public static String XML_STRING = "";


    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * Despite the constant's name, the value declares an XML body in UTF-8, not form encoding.
     */
    public static final String HEADER_CONTENT_TYPE_FORM_ENCODED = "text/xml;charset=utf-8";

    public static HashMap<String, String> getForgotPasswordRequest(
            String email) {

        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_EMAIL, email);

        } catch (JSONException e) {
            // The exception is only printed, so the caller cannot tell a failed put from success
            // and gets the map built from the partial object.
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;
    }

    public static HashMap<String, String> getLogin(String email,
                                                   String password) {

        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_EMAIL, email);
            reg_request.put(TAG_PASSWORD, password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;
    }

    /**
     * The arguments are ordered email, name, password; all are strings, so swapping them compiles
     * and sends the wrong fields.
     */
    public static HashMap<String, String> getRegister(String email, String name,
                                                      String password) {

        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_EMAIL, email);
            reg_request.put(TAG_NAME, name);
            reg_request.put(TAG_PASSWORD, password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;
    }

    /**
     * Example: getnewsList("1", "5", "10") yields a bulk_data value of
     * {"page":"1","tid":"5","per_page":"10"}.
     */
    public static HashMap<String, String> getnewsList(String page, String tid, String per_page) {

        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_PAGE, page);
            reg_request.put(TAG_ID, tid);
            reg_request.put(TAG_PER_PAGE, per_page);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;
    }

    public static HashMap<String, String> getGalleryGridPhoto(String nid) {

        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_NID, nid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;
    }

    /**
     * Sends just "page" and "nid"; unlike getnewsList, there is no per-page count.
     */
    public static HashMap<String, String> getComment(String page, String nid) {

        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_PAGE, page);
            reg_request.put(TAG_NID, nid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;
    }

    /**
     * Sends the caller's type string as "type"; nothing here restricts its values.
     */
    public static HashMap<String, String> getAboutUs(String type) {

        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_TYPE, type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;
    }

    /**
     * The uid argument is sent under "userId", and the comment text under "comment_body_value"
     * rather than TAG_COMMENT.
     */
    public static HashMap<String, String> addComment(String nid, String uid, String subject,
                                                     String name, String comment_body_value) {

        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_NID, nid);
            reg_request.put(TAG_USERID, uid);
            reg_request.put(TAG_SUBJECT, subject);
            reg_request.put(TAG_NAME, name);
            reg_request.put(TAG_COMMENT_BODY_VALUE, comment_body_value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;
    }

    /**
     * Same body as getGalleryGridPhoto: a single "nid" key.
     */
    public static HashMap<String, String> getnewsDetailList(String nid) {

        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_NID, nid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;
    }

    /**
     * The device type is fixed at "1". The token is read from ConstantData.GCM_REGISTRATION_ID at
     * call time, so a call made before that field is set sends whatever it holds then, or drops
     * the key if it is null.
     */
    public static HashMap<String, String> getDeviceRegistration(String deviceId) {
        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_DEVICE_TYPE, "1");
            reg_request.put(TAG_DEVICE_TOKEN, ConstantData.GCM_REGISTRATION_ID);
            reg_request.put(TAG_DEVICEID, deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;

    }

    /**
     * Identifies the device by its GCM token alone, read from ConstantData when called; no device
     * id or type is sent.
     */
    public static HashMap<String, String> getDeviceUnRegistration() {
        JSONObject reg_request = new JSONObject();
        try {
            reg_request.put(TAG_DEVICE_TOKEN, ConstantData.GCM_REGISTRATION_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMS.TAG_BULK_DATA, reg_request.toString());
        return parameters;

    }
}
