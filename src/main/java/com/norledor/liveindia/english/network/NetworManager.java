package com.norledor.liveindia.english.network;

import android.content.Context;

import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs each request as a NetworkClient and hands every reply to every added listener, each of
 * which matches the id addRequest returned to it.
 */
public class NetworManager implements Requestlistener {

	private static NetworManager instance;
	private final ArrayList<Requestlistener> listeners = new ArrayList<Requestlistener>();
	private boolean isProgressVisible = false;

	public static synchronized NetworManager getInstance() {
		if (instance == null)
			instance = new NetworManager();
		return instance;
	}

	/** Whether the next request shows the progress dialog. */
	public void isProgressVisible(boolean isProgressVisible) {
		this.isProgressVisible = isProgressVisible;
	}

	/** A listener added twice is kept once. */
	public synchronized void addListener(Requestlistener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public synchronized void removeListener(Requestlistener listener) {
		listeners.remove(listener);
	}

	public int addRequest(HashMap<String, String> params, RequestMethod method, Context context,
			String ws_method) {
		int id = FormatUtils.getInstance().getUniqueId();
		new NetworkClient(id, this, method, ws_method, context, isProgressVisible).execute(params);
		return id;
	}

	@Override
	public void onSuccess(int requestId, String response) {
		for (Requestlistener listener : copy())
			listener.onSuccess(requestId, response);
	}

	@Override
	public void onError(int requestId, String message) {
		for (Requestlistener listener : copy())
			listener.onError(requestId, message);
	}

	/** Listeners may add themselves while a reply is handed on. */
	private synchronized ArrayList<Requestlistener> copy() {
		return new ArrayList<Requestlistener>(listeners);
	}
}
