/*
 * Lists earning offers for the stored user. onCreate starts JSONParse, whose doInBackground calls
 * getoffers to post the user id and read the reply. onPostExecute parses a JSON array and turns
 * each element into a Detailslist holding a logo URL, description, earn-amount label and a built
 * link, then shows them through a CityListAdapter. The progress dialog and adapter use getParent()
 * as their context, so the activity needs to be hosted inside a parent activity.
 */
package earnmoney.co.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Offers extends Activity {

	private ListView listView;
	List<Detailslist> listt;
	String url = "http://www.topupportal.example/Androidapp/offers.php";
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offers);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		listView = (ListView) findViewById(R.id.listView1);

		listt = new ArrayList<Detailslist>();
		new JSONParse(this.getParent(), url).execute();

	}

	/**
	 * Posts the stored user id as "id" and returns the body with "\n" after each line. Any
	 * exception yields "".
	 */
	public String getoffers() {
		String line = "";

		BufferedReader reader = null;
		StringBuilder sb = null;
		String data1 = "";
		try {
			String data = URLEncoder.encode("id", "UTF-8") + "="
					+ URLEncoder.encode(prefs.getString("userid", ""), "UTF-8");

			URL url = new URL(
					"http://www.rewardhub.example/Androidapp/offers.php");

			URLConnection conn = url.openConnection();

			// Send Data
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn
					.getOutputStream());

			wr.write(data);
			wr.flush();

			reader = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			sb = new StringBuilder();
			while ((line = reader.readLine()) != null) {

				sb.append(line + "\n");
			}

			data1 = sb.toString();

		} catch (Exception ex) {

		} finally {
			try {

				reader.close();
			}

			catch (Exception ex) {
			}
		}
		return data1;
	}

	private class JSONParse extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;
		Context context;
		String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Offers.this.getParent());
			pDialog.setMessage("Getting offers ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		public JSONParse(Context ctx, String url) {
			context = ctx;
			this.url = url;

		}

		@Override
		protected String doInBackground(String... args) {

			return getoffers();

		}

		@Override
		protected void onPostExecute(String response) {

			Log.e("response", response);
			// A literal null reply leaves the list without an adapter, and only the progress
			// dialog is dismissed.
			if (!response.trim().equals("null")) {
				try {
					JSONArray jArray = new JSONArray(response);
					Log.e("length", String.valueOf(jArray.length()));
					for (int j = 0; j < jArray.length(); j++) {
						JSONObject json = jArray.getJSONObject(j);
						Log.e("description", json.getString("description"));

						Log.e("imageurl",
								"http://www.rewardhub.example/uploads/offer/"
										+ json.getString("logo_image"));
						Log.e("expire data", json.getString("expiry_date"));

						Log.e("earn amount", json.getString("earn_amount"));

						String view = "";

						// When "query" is "1", the link parts are joined with "?" and "&";
						// otherwise they are concatenated directly. For example, link_url "x/go",
						// offer_id "7", aff_id "a=3", customer_id "c=", affid pref "u9" and
						// last_id "" give "x/go?7&a=3&c=u9".
						if (json.getString("query").equals("1")) {

							view = json.getString("link_url") + "?"
									+ json.getString("offer_id") + "&"
									+ json.getString("aff_id") + "&"
									+ json.getString("customer_id")
									+ prefs.getString("affid", "")
									+ json.getString("last_id");

							// Strips every whitespace character, including any inside the values,
							// so stray spaces or newlines from the server do not end up in the
							// link.
							view = view.replaceAll("\\s+", "");

						} else {
							view = json.getString("link_url")
									+ json.getString("offer_id")
									+ json.getString("aff_id")
									+ json.getString("customer_id")
									+ prefs.getString("affid", "")
									+ json.getString("last_id");
							view = view.replaceAll("\\s+", "");

						}
						Log.e("view link", view);

						// The row label is the R.string.amount resource, a space, and the earn
						// amount.
						listt.add(new Detailslist(
								"http://www.rewardhub.example/uploads/offer/"
										+ json.getString("logo_image"), json
										.getString("description"), getResources()
										.getString(R.string.amount)
										+ " "
										+ json.getString("earn_amount"), view));

					}
					// The adapter is built only after the loop, so a JSONException on any element
					// leaves the list view without an adapter.
					CityListAdapter adapter = new CityListAdapter(getParent(),
							R.layout.rowitems, listt);
					listView.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Dismissed whether or not parsing succeeded, since the JSONException is caught above.
			pDialog.dismiss();

		}
	}

}
