/*
 * The two HTTP verbs RestClient.Execute can send, GET or POST.
 */
package com.norledor.liveindia.english.network;

public enum RequestMethod {
	
	GET, POST;
}
