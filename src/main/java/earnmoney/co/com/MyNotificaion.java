/*
 * Shows the signed-in user's notifications in a list fetched from a server. onCreate checks
 * connectivity and, if connected, starts JSONParse. Its doInBackground calls getnotifications with
 * the stored user id on a background thread, and its onPostExecute parses the reply as a JSON
 * array, builds one Notificationdata per element and hands the list to a Notificationadpter. A
 * progress dialog stays up from onPreExecute until onPostExecute ends. A reply of the literal text
 * null is treated as having no records.
 */
package earnmoney.co.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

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

public class MyNotificaion extends Activity {
	private ListView listView;
	/**
	 * Backing list for the adapter. It is filled only in onPostExecute, so it stays empty while
	 * the request runs or when there is no network.
	 */
	List<Notificationdata> listt;
	private SharedPreferences prefs;

	/**
	 * Sent as the "type" form field by getnotifications. This class never assigns it, so int's
	 * default of 0 is sent.
	 */
	int type;
	ImageView back;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.mynotification);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		listView = (ListView) findViewById(R.id.listView1);
		listt = new ArrayList<Notificationdata>();

		// Without an active connection no request is made and only a toast appears, leaving the
		// list empty.
		if (isNetworkAvailable(MyNotificaion.this)) {
			new JSONParse(MyNotificaion.this).execute();

		} else {
			Toast.makeText(MyNotificaion.this,
					"Check Your Internet Connection", 3000).show();

		}

		back = (ImageView) findViewById(R.id.imageView2);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MyNotificaion.this.finish();
			}
		});

	}

	/**
	 * Gives true only when an active network exists and reports itself connected. A null active
	 * network, as with no connection at all, gives false.
	 */
	public static boolean isNetworkAvailable(Context c) {

		ConnectivityManager conMgr = (ConnectivityManager) c
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Posts num and type as a URL-encoded form body and returns the whole reply, with "\n" after
	 * each line. Any exception is swallowed, so a failed request returns "" instead of an error.
	 * For example, num "42" with type 0 sends "num=42&type=0".
	 */
	public String getnotifications(String num) {
		String line = "";

		BufferedReader reader = null;
		StringBuilder sb = null;
		String data1 = "";
		try {
			String data = URLEncoder.encode("num", "UTF-8") + "="
					+ URLEncoder.encode(num, "UTF-8");
			data += "&"
					+ URLEncoder.encode("type", "UTF-8")
					+ "="
					+ URLEncoder
							.encode(String.valueOf(type), "UTF-8");

			URL url = new URL("http://www.rewardhub.example/Androidapp/notification.php");

			URLConnection conn = url.openConnection();

			// Send Data
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

			wr.write(data);
			wr.flush();

			// Opening the input stream completes the request and gives the response body.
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

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MyNotificaion.this);
			pDialog.setMessage("Getting data ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		public JSONParse(Context ctx) {
			context = ctx;

		}

		@Override
		protected String doInBackground(String... args) {

			// Runs off the UI thread. The user id comes from the default shared preferences, or ""
			// if none is stored.
			return getnotifications(prefs.getString("userid", ""));

		}

		@Override
		protected void onPostExecute(String response) {

			Log.e("response", response);

			// The server answers with the literal text null when there are no rows. trim removes
			// the trailing "\n" that getnotifications adds.
			if (!response.trim().equals("null")) {

				try {
					JSONArray jArray = new JSONArray(response);
					Log.e("length", String.valueOf(jArray.length()));

					for (int j = 0; j < jArray.length(); j++) {
						JSONObject json = jArray.getJSONObject(j);

						// The date is read under a key that is the SQL expression itself, so the
						// server must return exactly that column name. A missing key throws
						// JSONException, and the adapter is then never set.
						listt.add(new Notificationdata(json

						.getString("title"), json.getString("description"),
								json.getString("DATE_FORMAT(created, '%d-%M-%y')")));

					}

					Notificationadpter adapter = new Notificationadpter(
							MyNotificaion.this, R.layout.rowitemsnoti, listt);
					listView.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(MyNotificaion.this, "No Records Found", 5000)
						.show();
			}

			// Reached on every path, including a parse failure, because the JSONException is
			// caught above.
			pDialog.dismiss();

		}
	}

}
