/*
 * Helpers shared by the UI tests. backend() starts a server process on local port 80, or reuses
 * one that already answers; the other helpers read its log file target/backend.log back for SMS
 * codes and request checks. idleUntil drives the paused main looper in rounds until a condition
 * holds, and call, awaitToast, login and the rest are built on it. Tests call backend() first. The
 * login helpers go through LoginActivity's real views via type and click, while offline swaps
 * URLManage's static client only for the length of its steps.
 */
package com.evvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvalio.activitysub.LoginActivity;
import com.evvalio.ar.R;
import com.evvalio.net.URLManage;
import com.evvalio.utils.SPUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: the backend stand-in up, the paused main looper run until the
 * server's answers have arrived, and what a user reads on the screen.
 */
public final class TestSupport {

	/**
	 * Counter behind newPhone, shared by every test in this JVM. It is seeded from the clock
	 * because backend() may reuse a server still running from an earlier run, and that server may
	 * already hold accounts for low numbers.
	 */
	private static final AtomicInteger PHONE = new AtomicInteger((int) (System.nanoTime() % 9000000));

	public static final String PASSWORD = "123456";

	/**
	 * For each phone, how many SMS codes sentCode has already returned, so that each call waits
	 * for a code newer than the last one seen.
	 */
	private static final Map<String, Integer> SMS_READ = new HashMap<String, Integer>();

	private TestSupport() {
	}

	/**
	 * Starts the backend stand-in unless it already answers: in a JVM of its own, since the security
	 * providers Robolectric installs in this one break its TLS side; it ends with this JVM.
	 */
	public static synchronized void backend() {
		// A connection accepted on port 80 means a server is already up, so nothing new is
		// started.
		try (Socket probe = new Socket("127.0.0.1", 80)) {
			return;
		} catch (IOException notYet) {
			// start it
		}
		try {
			// Surefire's class path is used when the tests run under Maven, otherwise this JVM's,
			// so the child process can load backend.BackendServer.
			String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
			Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
					"backend.BackendServer").redirectErrorStream(true)
					.redirectOutput(new File("target/backend.log")).start();
			// The child is destroyed when this JVM exits, so port 80 is freed for the next run.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Polls every 100 ms for up to 20 s until the new server accepts connections. Leaving
			// the loop by timeout reaches the IllegalStateException below.
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				try (Socket probe = new Socket("127.0.0.1", 80)) {
					return;
				} catch (IOException notYet) {
					Thread.sleep(100);
				}
			}
		} catch (IOException | InterruptedException e) {
			throw new RuntimeException(e);
		}
		throw new IllegalStateException("backend stand-in did not start: see target/backend.log");
	}

	/** Runs the main looper until the condition holds (20 s at most); false when it never did. */
	public static boolean idleUntil(BooleanSupplier condition) {
		// The deadline is checked after each round, so the condition is tested at least once. The
		// 20 ms sleep between rounds lets loopj's threads deliver answers that the next idle then
		// runs.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper for a while, for answers that change nothing a test can wait on. */
	public static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Idles in the same rounds until the wall clock passes the end. For example, idleFor(500)
		// runs at most about 25 rounds of 20 ms sleeps.
		idleUntil(() -> System.currentTimeMillis() > end);
	}

	/** Idles until a toast with exactly this string resource shows; fails when it never does. */
	public static void awaitToast(int resId) {
		String want = RuntimeEnvironment.getApplication().getString(resId);
		// idleUntil's result is ignored here; on a timeout, the assertion below reports the last
		// toast text that was actually shown.
		idleUntil(() -> want.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(want, ShadowToast.getTextOfLatestToast());
	}

	/** Sends one request through URLManage, idles until the server answered; returns the body. */
	public static String call(Consumer<JsonHttpResponseHandler> request) {
		AtomicReference<String> body = new AtomicReference<String>();
		// body stays null until this onSuccess runs on the main looper, so a non-null body marks
		// the answer's arrival.
		request.accept(new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				body.set(responseBody);
			}
		});
		assertTrue(idleUntil(() -> body.get() != null));
		return body.get();
	}

	/** QQ login through LoginActivity and the QQ stand-in: a temp user with a token. */
	public static void qqLogin() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.qq_login);
		// LoginActivity finishes itself after the QQ login completes, so isFinishing marks the end
		// of the round trip.
		assertTrue(idleUntil(login::isFinishing));
		assertNotEquals("", saved("openId"));
	}

	/** What the app saved under this key (a String). */
	public static String saved(String key) {
		// When the key is absent, the default "" comes back. The cast requires the stored value to
		// be a String.
		return (String) SPUtils.get(RuntimeEnvironment.getApplication(), key, "");
	}

	/** A fresh mainland mobile number that no other test uses. */
	public static String newPhone() {
		// Example: with PHONE at 1234567 before the call, incrementAndGet gives 1234568, and the
		// result is 13901234568, which is 139 followed by the count padded to eight digits.
		return String.format("139%08d", PHONE.incrementAndGet());
	}

	/** The lines of the backend stand-in's log (started by these tests): its requests and the SMS it sends. */
	public static List<String> backendLog() {
		try {
			// The whole file is read on every call, so lines the server wrote since the last read
			// are included.
			return Files.readAllLines(Paths.get("target/backend.log"), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The code of an SMS the stand-in texted to the phone since the last call (it reaches no one but its log); waits for it. */
	public static synchronized String sentCode(String phone) {
		// Everything after this prefix on a matching line is taken as the code.
		String sms = "[backend] SMS to " + phone + ": ";
		int read = SMS_READ.getOrDefault(phone, 0);
		List<String> codes = new ArrayList<String>();
		// Each round rebuilds codes from the freshly read log. Example: if two codes were returned
		// for this phone before and a third line now appears, the size is 3 > 2, so the wait ends,
		// 3 is stored and the third (latest) code is returned.
		assertTrue(idleUntil(() -> {
			codes.clear();
			backendLog().stream().filter(line -> line.startsWith(sms)).forEach(line -> codes.add(line.substring(sms.length())));
			return codes.size() > read;
		}));
		SMS_READ.put(phone, codes.size());
		return codes.get(codes.size() - 1);
	}

	/** Whether the stand-in logged a request with this method and url (scheme, host, path) and these parameters. */
	public static boolean requested(String methodAndUrl, String... params) {
		// A line matches when it starts with the method and URL followed by the logged parameter
		// map, and when each param appears anywhere in it as a plain substring.
		return backendLog().stream().anyMatch(line -> line.startsWith("[backend] " + methodAndUrl + " {")
				&& Arrays.stream(params).allMatch(p -> line.contains(p)));
	}

	/**
	 * Runs steps whose URLManage requests find no network: they go to a proxy that nothing answers,
	 * without retries. Their failures arrive as the main looper runs.
	 */
	public static void offline(Runnable steps) {
		try {
			// Reflection reaches URLManage's private static client. The original client is put
			// back in finally, even when steps throw.
			Field client = URLManage.class.getDeclaredField("client");
			client.setAccessible(true);
			Object online = client.get(null);
			AsyncHttpClient none = new AsyncHttpClient();
			// There are no retries, and port 9 on the loopback as proxy gets no answer, so
			// requests fail instead of reaching the backend.
			none.setMaxRetriesAndTimeout(0, 0);
			none.setProxy("127.0.0.1", 9);
			client.set(null, none);
			try {
				// Only requests started inside steps use the dead client. Their failure callbacks
				// still need the main looper to run afterwards, which callers get from awaitToast.
				steps.run();
			} finally {
				client.set(null, online);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Registers a fresh phone account on the server (with the code texted to it) and logs it in through LoginActivity; returns the phone. */
	public static String loginNewUser() {
		String phone = newPhone();
		AtomicBoolean registered = new AtomicBoolean();
		// call waits until the SMS request was answered, so sentCode below can find the code the
		// server just logged.
		call(h -> URLManage.sendSMSReq(phone, "register", h));
		// sentCode is evaluated before the register request goes out, blocking until the
		// registration code is in the log.
		URLManage.sendRegisterReq(phone, PASSWORD, sentCode(phone), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				registered.set(true);
			}
		});
		idleUntil(registered::get);
		login(phone, PASSWORD);
		return phone;
	}

	/** Logs in through LoginActivity as a user does; true when the screen closed on success. */
	public static boolean login(String phone, String password) {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_name, phone);
		type(login, R.id.login_password, password);
		click(login, R.id.login_tv);
		// True once LoginActivity finishes; false when it is still open after 20 s.
		return idleUntil(login::isFinishing);
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// laid out and its views can be clicked.
		return controller.setup().get();
	}

	/** The activity the given one started last, launched for real. */
	public static Activity next(Activity from) {
		// The shadow removes the intent it returns, so a second call does not relaunch the same
		// screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return start(type, intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// One idle runs whatever the click posted to the main looper. Answers from the network
		// still need idleUntil.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
