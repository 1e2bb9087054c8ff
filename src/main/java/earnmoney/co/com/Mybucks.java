/*
 * Shows the user's balance and lets them request a payout once it reaches 5. onCreate starts
 * JSONParse, which posts the stored "register" value through getbalance. From the JSON reply it
 * saves the balance and payout email to preferences and sets finalbalance. The request button
 * opens a full-screen dialog whose form is checked in order: all fields filled, amount at least 5,
 * amount within finalbalance, valid email format, matching confirmation. Only then does
 * Rechargerequest call rechargeamount, and a reply containing "Success" closes the dialog and runs
 * JSONParse again to refresh the balance. finalbalance is the shared state that gates both the
 * button and the request.
 */
package earnmoney.co.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mybucks extends Activity {

	/**
	 * The payout dialog. It is created in the request-button handler and dismissed by
	 * Rechargerequest on success, so Rechargerequest depends on it already existing.
	 */
	Dialog dialog;
	TextView balance;
	Button requestamount, accountsummery;
	/**
	 * Latest balance text from the server. It stays null until JSONParse parses a reply, and while
	 * it is null the request button refuses to open the dialog.
	 */
	String finalbalance;

	/**
	 * Sent as "type" by getbalance. This class never assigns it, so 0 is sent.
	 */
	int type;

	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.mybucks);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		balance = (TextView) findViewById(R.id.textView2);
		requestamount = (Button) findViewById(R.id.button1);
		accountsummery = (Button) findViewById(R.id.button11);

		// Offline, the balance is never loaded, so finalbalance stays null and payouts stay
		// blocked.
		if (isNetworkAvailable(Mybucks.this)) {
			new JSONParse(Mybucks.this).execute();

		} else {
			Toast.makeText(Mybucks.this, "Check Your Internet Connection", 3000)
					.show();

		}
		requestamount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A null finalbalance means the balance never loaded. It gets the same message as
				// a balance under 5.
				if (finalbalance != null) {

					// The comparison is done as a float, so "5.00" passes and "4.99" does not.
					if (Float.valueOf(finalbalance) >= 5) {

						dialog = new Dialog(Mybucks.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

						DisplayMetrics dm = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(dm);

						int height = dm.heightPixels;
						int wwidth = dm.widthPixels;

						// Sizes the dialog window to the full display width and height in pixels.
						dialog.getWindow().setLayout(wwidth, height);
						dialog.setContentView(R.layout.dialogmoneyrequest);
						Button dialogButton = (Button) dialog
								.findViewById(R.id.button1);

						final EditText amount = (EditText) dialog
								.findViewById(R.id.amount);
						final EditText paypal = (EditText) dialog
								.findViewById(R.id.paypalemil);
						final EditText verifypaypal = (EditText) dialog
								.findViewById(R.id.retypeemail);

						// Prefills the payout email with the value JSONParse saved, or leaves it
						// empty if none is stored yet.
						paypal.setText(prefs.getString("paypalid", ""));

						// validate the form and submit the payout request
						dialogButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The emptiness check comes first so that parseFloat below never
								// receives an empty string.
								if (!amount.getText().toString().equals("")
										&& !verifypaypal.getText().toString()
												.equals("")
										&& !paypal.getText().toString().equals(
												"")) {

									// Example with finalbalance "12.30": amount "4.5" stops here,
									// "20" fails the next check, and "10" passes both.
									if (Float.parseFloat(amount.getText()
											.toString()) < 5) {

										Toast.makeText(Mybucks.this,
												"Min $5 Require", 3000).show();

									} else if (Float.parseFloat(amount
											.getText().toString()) > Float
											.parseFloat(finalbalance)) {

										Toast.makeText(Mybucks.this,
												"You Dont Have Sufficient Balance",
												3000).show();

									} else if (!emailValidator(paypal.getText()
											.toString())) {

										Toast.makeText(Mybucks.this,
												"Enter Valid Email", 3000)
												.show();
									} else if (!paypal.getText().toString()
											.equals(verifypaypal.getText().toString())) {
										Toast.makeText(Mybucks.this,
												"Verify Email ID is Not Match",
												3000).show();

									} else {

										// Reached only when every check has passed. The dialog
										// stays open until the request succeeds.
										new Rechargerequest(Mybucks.this,
												amount.getText().toString(),
												paypal.getText().toString())
												.execute();

									}

								} else {

									Toast.makeText(Mybucks.this,
											"All Feilds Are Require", 3000)
											.show();

								}

							}
						});

						dialog.show();

					} else {
						Toast.makeText(Mybucks.this,
								"Require Balance Up To $5", 3000).show();

					}
				} else {
					Toast.makeText(Mybucks.this,
							"Require Balance Up To $5", 3000).show();

				}
			}
		});
		accountsummery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(Mybucks.this, Accountsummery.class);
				startActivity(i);
			}
		});

	}

	/**
	 * Gives true only when an active network exists and is connected.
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

	public boolean emailValidator(String email) {
		Pattern pattern;
		Matcher matcher;
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();

	}

	/**
	 * Posts email and type as form fields and returns the full body, with "\n" after each line.
	 * Any exception is swallowed and yields "".
	 */
	public String getbalance(String email) {
		String line = "";

		BufferedReader reader = null;
		StringBuilder sb = null;
		String data1 = "";
		try {
			String data = URLEncoder.encode("email", "UTF-8") + "="
					+ URLEncoder.encode(email, "UTF-8");
			data += "&"
					+ URLEncoder.encode("type", "UTF-8")
					+ "="
					+ URLEncoder
							.encode(String.valueOf(type), "UTF-8");

			URL url = new URL("http://www.rewardhub.example/Androidapp/balance.php");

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

	public String rechargeamount(String amount, String paypalid) {
		String line = "";

		BufferedReader reader = null;
		StringBuilder sb = null;
		String data1 = "";
		try {
			String data = URLEncoder.encode("type", "UTF-8") + "="
					+ URLEncoder.encode("0", "UTF-8");
			data += "&" + URLEncoder.encode("amount", "UTF-8") + "="
					+ URLEncoder.encode(amount, "UTF-8");
			data += "&" + URLEncoder.encode("paypalid", "UTF-8") + "="
					+ URLEncoder.encode(paypalid, "UTF-8");
			data += "&" + URLEncoder.encode("uid", "UTF-8") + "="
					+ URLEncoder.encode(prefs.getString("userid", ""), "UTF-8");

			data += "&" + URLEncoder.encode("currentbalance", "UTF-8") + "="
					+ URLEncoder.encode(finalbalance, "UTF-8");

			URL url = new URL(
					"http://www.rewardhub.example/Androidapp/rechargerequest.php");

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
		String amount;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Mybucks.this);
			pDialog.setMessage("Getting Data ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		public JSONParse(Context ctx) {
			context = ctx;

		}

		@Override
		protected String doInBackground(String... args) {

			// The balance is looked up by the "register" preference, not by the "userid" that
			// rechargeamount sends. The value is "" when unset.
			return getbalance(prefs.getString("register", ""));

		}

		@Override
		protected void onPostExecute(String response) {

			Log.e("response", response);

			// A literal null reply means no record, and finalbalance and the label are left as
			// they were.
			if (!response.trim().equals("null")) {

				try {
					JSONArray jArray = new JSONArray(response);
					Log.e("length", String.valueOf(jArray.length()));

					// Each element overwrites the saved values, so when there are several rows the
					// last one wins.
					for (int j = 0; j < jArray.length(); j++) {
						JSONObject json = jArray.getJSONObject(j);
						Log.e("balance", json.getString("balance_amount"));

						// Persisted under the keys "balancee" and "paypalid". commit writes
						// synchronously before returning.
						prefs.edit().putString("balancee", json.getString("balance_amount")).commit();

						prefs.edit().putString("paypalid", json.getString("paypalid")).commit();
						amount = json.getString("balance_amount");

					}

					// With an empty array, amount is still null, so finalbalance becomes null and
					// the payout button is blocked again.
					finalbalance = amount;
					balance.setText("$ " + amount);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			pDialog.dismiss();

		}
	}

	private class Rechargerequest extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;
		Context context;
		String amount, paypalid;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Mybucks.this);
			pDialog.setMessage("Requesting  ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		public Rechargerequest(Context ctx, String amount, String paypalid) {
			context = ctx;
			this.amount = amount;
			this.paypalid = paypalid;
		}

		@Override
		protected String doInBackground(String... args) {

			// Runs on the background thread with the amount and email captured when the task was
			// constructed.
			return rechargeamount(amount, paypalid);
		}

		@Override
		protected void onPostExecute(String response) {
			Log.e("response", response);

			// Success is detected by substring, so any reply containing "Success" counts. An empty
			// reply from a failed request shows "Try Again" and leaves the dialog open for another
			// attempt.
			if (response.contains("Success")) {
				dialog.dismiss();
				Toast.makeText(context, "Success Fully Request Submited", 5000)
						.show();
				// Reloads the balance so finalbalance reflects the payout before any further
				// request.
				new JSONParse(Mybucks.this).execute();

			} else {

				Toast.makeText(context, "Try Again", 5000).show();
			}

			pDialog.dismiss();
		}
	}
}
