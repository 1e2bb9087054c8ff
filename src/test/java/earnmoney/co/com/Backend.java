package earnmoney.co.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: the backend stand-in on a copy of its data, the user, Home's tabs, a view's text, waiting for AsyncTasks. */
final class Backend implements AutoCloseable {
	private final Process server;

	/** Starts stubs/RewardServer.java as its README command does and points the app's proxy at it. */
	Backend() throws Exception {
		Path data = Files.createTempFile("rewards", ".txt");
		Files.copy(Paths.get("stubs/rewards.txt"), data, StandardCopyOption.REPLACE_EXISTING);
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/RewardServer.java", String.valueOf(port), data.toString()).redirectErrorStream(true).start();
		String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		assertTrue("stand-in did not start: " + ready, ready != null && ready.contains("listening"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@Override
	public void close() {
		server.destroy();
	}

	/** Puts the user's identity where the app reads it. */
	static void signIn(String userid, String email) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("userid", userid).putString("register", email).putString("affid", "A42").commit();
	}

	/** Builds the activity of one of Home's tabs from the tab's Intent, with Home as its parent. */
	static <T extends Activity> T tab(Home home, String tag, Class<T> type) {
		Intent intent = shadowOf(shadowOf(home.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		shadowOf(controller.get()).setParent(home);
		return controller.setup().get();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
