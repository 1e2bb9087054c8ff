/*
 * Shows the signed-in user's account statement as a list. onCreate checks connectivity and, if a
 * network is up, starts JSONParse. JSONParse posts the stored user id and the type field to a
 * server script off the main thread, then parses the returned JSON array into Accountsumdata rows
 * bound through Accuntsumadpter. The listt list is shared between the activity and the task and is
 * filled only in onPostExecute, on the UI thread. With no network, only a toast is shown and no
 * request is made.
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

public class Accountsummery  extends Activity{
	private ListView listView;
	List<Accountsumdata> listt;
	private SharedPreferences prefs;
	/**
	 * getaccountsummary posts this value as the type parameter; nothing in this class assigns it,
	 * so it is sent as its default 0.
	 */
	int type;
	ImageView back;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountsummery);
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		listView =(ListView)findViewById(R.id.listView1);
		listt=new ArrayList<Accountsumdata>();
		if(isNetworkAvailable(this)) // check the internet connection is available or not
		{
			new  JSONParse(Accountsummery.this).execute(); // load the account summary
		}
		else
		{
			Toast.makeText(Accountsummery.this, "Check Your Internet Connection", 3000).show();
		}
		back=(ImageView)findViewById(R.id.imageView2);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Returns true only when an active network exists and reports itself connected; a null active
	 * network yields false.
	 */
	public static boolean isNetworkAvailable(final Context c)
	{
		final ConnectivityManager connectivityManager = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE));
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}	
	/**
	 * Runs on the background thread. It builds a form-encoded body such as uid=42&type=0, POSTs
	 * it, and returns the whole response with a newline appended to each line; any exception
	 * returns an empty string instead of throwing.
	 */
	public String getaccountsummary(String num)
	{
		String line="";
		BufferedReader reader=null;
		try {
			String data = URLEncoder.encode("uid", "UTF-8") + "="+ URLEncoder.encode(num, "UTF-8");
			data += "&" + URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(type), "UTF-8");
			URL url=new URL("http://www.rewards-portal.example/Androidapp/accountsummery.php");
			URLConnection conn=url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr=new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();
			reader= new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder sb=new StringBuilder();
			while((line=reader.readLine())!=null){
				sb.append(line+"\n");
			}
			line=sb.toString();
		} catch (Exception e) {
			line="";
		}
		finally{
			// If the failure came before reader was assigned, close is called on null and the
			// empty catch absorbs the exception so the method still returns.
			try{
				reader.close();
			}
			catch(Exception ex){
			}
		}
		return line;

	}
	private class JSONParse extends AsyncTask<String, String, String>
	{
		private ProgressDialog pDialog;
		Context context;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Accountsummery.this);
			pDialog.setMessage("Getting data ...");
			pDialog .setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		public JSONParse(Context ctx) {
			context=ctx;
		}
		@Override //get the data by using url 
		protected String doInBackground(String... args) {
			// A missing userid preference sends an empty uid value.
			return getaccountsummary(prefs.getString("userid", ""));
		}
		@Override
		protected void onPostExecute(String response) {
			Log.e("response", response);
			// A body that is the literal text null after trimming means no records, so parsing is
			// skipped. An empty string from a failed request is not caught by this check: new
			// JSONArray then throws JSONException, which the catch below logs.
			if(!response.trim().equals("null"))// check the response
			{
				try {
					JSONArray jArray=new JSONArray(response);
					Log.e("length", String.valueOf(jArray.length()));
					for (int i = 0; i < jArray.length(); i++) 
					{

						JSONObject json=jArray.getJSONObject(i);
						// The date key is the literal SQL expression text, so the server's column
						// name must match it character for character. getString throws
						// JSONException on any missing key, which abandons the remaining rows and
						// leaves the adapter unset.
						listt.add(new Accountsumdata(json.getString("particulars"),json.getString("DATE_FORMAT(created, '%d-%M-%y')"),json.getString("credit"),json.getString("debit"),json.getString("balance")));
					}
					listView.setAdapter(new Accuntsumadpter(Accountsummery.this,R.layout.rowitemaccsumarry,listt));	
				}
				catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// Dismissed on every path, including parse failures, because the dialog is not
			// cancelable and would otherwise stay on screen.
			pDialog.dismiss();
			// A count of zero covers both an empty array and any failure that left the adapter
			// unset, so both cases show this toast.
			if(listView.getCount()==0)
			{
				Toast.makeText(Accountsummery.this, "No Records Found", 5000).show();
			}
		}		
	}
}
