/*
 * A process-wide singleton that hands out ids 1, 2, 3 and so on from an AtomicInteger, so
 * concurrent callers each get their own value.
 */
package com.norledor.liveindia.english.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class FormatUtils {

	private AtomicInteger seq;

	private static FormatUtils INSTANCE = new FormatUtils();

	private FormatUtils() {
		seq = new AtomicInteger(0);
	}

	public int getUniqueId() {
		return seq.incrementAndGet();
	}

	public static FormatUtils getInstance() {
		return INSTANCE;
	}

}
