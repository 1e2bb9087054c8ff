package earnmoney.co.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

	@Test
	public void faqLoadsThePackedPage() throws Exception {
		Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
		WebView web = (WebView) faq.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/faq.html", shadowOf(web).getLastLoadedUrl());
		try (InputStream page = faq.getAssets().open("faq.html")) {
			assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("PayPal"));
		}
	}
}
