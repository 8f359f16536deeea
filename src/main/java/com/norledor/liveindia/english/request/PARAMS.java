/*
 * Shared string keys for the JSON request bodies. Interface fields are implicitly public static
 * final, so RequestBuilder, which implements this interface, uses them without qualification. A
 * constant's name does not always match its value, and the server sees only the value, so check
 * the string before reusing a key. Several near-duplicates are separate keys with different
 * values.
 */
package com.norledor.liveindia.english.request;

public interface PARAMS {

	String TAG_MESSAGE = "message";
	String TAG_ACTION = "action";
	String TAG_USERID = "userId";
	String TAG_PASSWORD = "password";
	String TAG_NAME = "name";
	/**
	 * The key sent is "mail", not "email"; getForgotPasswordRequest, getLogin and getRegister all
	 * put the address under it.
	 */
	String TAG_EMAIL = "mail";
	String TAG_PAGE = "page";
	String TAG_PER_PAGE = "per_page";
	String TAG_NID = "nid";
	/**
	 * Sends "tid", the key getnewsList uses for its tid argument; it is separate from TAG_NID,
	 * which sends "nid".
	 */
	String TAG_ID = "tid";
	String TAG_IMAGE = "image";
	String TAG_TYPE = "type";
	String TAG_SUBJECT = "subject";
	String TAG_COMMENT_BODY_VALUE = "comment_body_value";
	String TAG_ABOUTYOURSELF = "AboutYourSelf";
	String TAG_FIRSTNAME = "firstName";
	String TAG_LASTNAME = "lastName";
	String TAG_ADDRESS = "address";
	String TAG_CITY = "city";
	String TAG_PHONENO = "phoneNo";
	String TAG_TAXID = "taxId";
	String TAG_BUSINESSADDRESS = "businessAddress";
	String TAG_FEATUREDIMAGE = "featuredImage";
	String TAG_CREDITACARDNO = "creditaCardNo";
	String TAG_EXPIRYMONTH = "expiryMonth";
	String TAG_EXPIRYYEAR = "expiryYear";
	String TAG_CREDITCARDNAME = "creditcardName";
	String TAG_ZIPCODE = "zipCode";
	String TAG_OLDPASSWORD = "oldPassword";
	String TAG_CONFIRMPASSWORD = "confirmPassword";
	String TAG_PROFILE_IMAGE = "profileImage";
	String TAG_TIME = "time";
	String TAG_DATE = "date";
	String TAG_FLAG = "flag";
	String TAG_FORTYPE = "forType";
	String TAG_FORID = "forid";
	String TAG_ROUTINGNOE = "routingNo";
	String TAG_ACCOUNTNO = "accountNo";
	String TAG_ACCOUNTNAME = "accountName";
	String TAG_LATITUDE = "latitude";
	String TAG_LONGITUDE = "longitude";
	String TAG_QTY = "qty";
	/**
	 * The single key of every map RequestBuilder returns; its value is the whole serialised JSON
	 * object.
	 */
	String TAG_BULK_DATA = "bulk_data";
	String TAG_COMMENT = "comment";
	String TAG_FEATURED_ID = "featured_id";
	String TAG_DELETE = "delete";
	String TAG_RATING = "rating";
	String TAG_HAIRLENGTH = "hairLength";
	String TAG_HAIRTYPE = "hairType";
	String TAG_HAIRTEXTURE = "hairTexture";
	String TAG_SKINTYPE = "skinType";
	String TAG_CLIENTTYPE = "clientType";
	String TAG_SIGNUPUSING = "signUpUsing";
	String TAG_SOCIALNETWORKID = "socialNetworkId";
	String TAG_DEVICEID = "deviceid";
	String TAG_DEVICE_TYPE = "devicetype";
	String TAG_DEVICE_TOKEN = "devicetoken";
	/**
	 * Its value "phonoNo" differs from TAG_PHONENO's "phoneNo"; keys are matched exactly, so the
	 * two are not interchangeable.
	 */
	String TAG_PHONONO = "phonoNo";
	String TAG_REFERRALCODE = "referralCode";
	String TAG_HOMEADDRESS = "homeAddress";
	String TAG_RECORDPERPAGE = "recordperpage";
	String TAG_OLDIMAGENAME = "oldImageName";
	String TAG_HAIRSTYLIST_ID = "hairstylist_id";
	String TAG_SERVICE_ID = "service_id";
	String TAG_CREDITCARDID = "creditCardId";
	String TAG_STRIPCUSTOMERKEY = "stripCustomerkey";
	String TAG_APPOINTMENT_ID = "appointment_id";
	String TAG_CARDTYPE = "cardType";
	String TAG_REDEEM_CREDITS = "redeem_credits";
	/**
	 * "lat" and "long" are distinct from TAG_LATITUDE and TAG_LONGITUDE, which send the full
	 * words.
	 */
	String TAG_LAT = "lat";
	String TAG_LONG = "long";
	String TAG_GIFTCARD_AMOUNT_ID = "giftcard_amount_id";
	String TAG_PROMOCODE = "promocode";
	String TAG_RECIPIENT_NAME = "recipient_name";
	String TAG_RECIPIENT_EMAIL = "recipient_email";
	String TAG_BUSINESSNAME = "businessName";
	String TAG_BANKNAME = "bankName";
	String TAG_VIDEOCALLINGCARDLINK = "videoCallingCardLink";
	String TAG_CLIENT_ID = "client_id";
	String TAG_GOOGLE_TASK_ID = "google_task_id";
	String TAG_LISTTYPE = "listType";
	String TAG_SUBSCRIPTION_TYPE = "subscription_type";
	String TAG_RECURRENCE = "recurrence";
}
