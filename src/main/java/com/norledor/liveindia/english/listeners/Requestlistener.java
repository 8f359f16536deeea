/*
 * Callback pair for request results, each tagged with the caller's request id.
 */
package com.norledor.liveindia.english.listeners;

public interface Requestlistener {

	void onSuccess(int requestId,String response);
	
	void onError(int requestId,String message);
}
