/*
 * Robolectric shadow for loopj's AsyncHttpResponseHandler. When a request starts, the handler is
 * added to a static list and the real start message still goes out. Robolectric's reset between
 * tests empties the list.
 */
package com.evvalio;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps each loopj response handler reachable from the start of its request until the test ends:
 * loopj holds it only weakly while its answer waits in the main looper, which Robolectric runs only
 * when a test idles it, so a garbage collection in between would drop the answer.
 */
@Implements(value = AsyncHttpResponseHandler.class, isInAndroidSdk = false)
public class ShadowResponseHandler {
	/**
	 * The list is synchronized so that adds from request threads and the clear in reset do not
	 * race. It only holds references and is never read.
	 */
	private static final List<Object> HELD = Collections.synchronizedList(new ArrayList<Object>());

	@RealObject
	AsyncHttpResponseHandler real;

	@Implementation
	protected void sendStartMessage() {
		HELD.add(real);
		// The reflector's @Direct call runs the unshadowed method, so the handler still posts its
		// start message. A plain call here would land in this shadow again.
		reflector(Original.class, real).sendStartMessage();
	}

	/**
	 * Robolectric calls this between tests, so handlers do not pile up across a whole run.
	 */
	@Resetter
	public static void reset() {
		HELD.clear();
	}

	@ForType(AsyncHttpResponseHandler.class)
	interface Original {
		@Direct
		void sendStartMessage();
	}
}
