/*
 * Shows a static FAQ page bundled in the app's assets by loading it into a WebView when the
 * activity is created.
 */
package earnmoney.co.com;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Faq extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
		WebView web=(WebView)findViewById(R.id.webView1);
		web.loadUrl("file:///android_asset/faq.html");
	}
}
