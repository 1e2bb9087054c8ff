/*
 * Lists coupons for the signed-in user. onCreate starts JSONParse immediately, with no
 * connectivity check. Its background step POSTs the stored user id as id, and onPostExecute turns
 * each JSON object into a Couponcode holding an image URL, a description, an amount label, the
 * coupon code and a tracking link. The tracking link is built from several response fields plus
 * the stored affid. The task, its progress dialog and the adapter all use getParent(), so this
 * activity relies on being hosted inside a parent activity.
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

public class Coupon extends Activity{
	private ListView listView;
	List<Couponcode> listt;
	private SharedPreferences prefs;
	String url="http://www.topup-portal.example/Androidapp/coupon.php";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offers);
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		listView =(ListView)findViewById(R.id.listView1);
		listt=new ArrayList<Couponcode>();
		new JSONParse(this.getParent(),url).execute();		
	}
	/**
	 * Follows the same request pattern as Accountsummery.getaccountsummary: it posts a form body
	 * id=<userid>, joins the response lines with newlines, and returns an empty string on any
	 * exception.
	 */
	public String getcoupons()
	{
		String line="";
		BufferedReader reader=null;
		try {
			String data = URLEncoder.encode("id", "UTF-8") + "="+ URLEncoder.encode(prefs.getString("userid", ""), "UTF-8");
			URL url=new URL("http://www.rewards-portal.example/Androidapp/coupon.php");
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
			try{
				// If the failure came before reader was assigned, close is called on null and the
				// empty catch absorbs it.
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
		String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Coupon.this.getParent());
			pDialog.setMessage("Getting Coupons ...");
			pDialog .setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		public JSONParse(Context ctx,String url) {
			context=ctx;
			this.url=url;
		}
		@Override
		protected String doInBackground(String... args) {
			return getcoupons();
		}
		@Override
		protected void onPostExecute(String response) {
			Log.e("response", response);
			// The literal text null means no coupons. An empty response from a failed request
			// makes new JSONArray throw JSONException, which the catch below logs.
			if(!response.trim().equals("null"))// check the response
			{
				try {
					JSONArray jArray=new JSONArray(response);
					Log.e("length", String.valueOf(jArray.length()));
					for (int i = 0; i < jArray.length(); i++) 
					{
						JSONObject json=jArray.getJSONObject(i);
						Log.e("description", json.getString("description"));
						Log.e("imageurl", "http://www.rewards-portal.example/uploads/offer/"+json.getString("logo_image"));
						Log.e("expire data", json.getString("expiry_date"));
						Log.e("earn amount", json.getString("earn_amount"));
						String view = null;
						// When query is "1", the link gets a ? after link_url and an & between
						// offer_id, aff_id and customer_id; otherwise all parts are joined
						// directly. In both forms, the stored affid and last_id follow customer_id
						// with no separator. For example, link_url a, offer 5, aff 7, customer 9,
						// affid x and last 3 give a?5&7&9x3.
						if(json.getString("query").equals("1"))
						{
							 view=json.getString("link_url")+"?"+json.getString("offer_id")+"&"+json.getString("aff_id")+"&"+json.getString("customer_id")+prefs.getString("affid", "")+json.getString("last_id");
						}
						else
						{
							view=json.getString("link_url")+json.getString("offer_id")+json.getString("aff_id")+json.getString("customer_id")+prefs.getString("affid", "")+json.getString("last_id");
						}
						Log.e("view link", view);
						// Argument order matters: coupon_code goes into the viewlink slot and the
						// built link into the couponcode slot, which is how CityListAdaptercoupons
						// reads them. The price text is the amount string resource, a space, then
						// earn_amount.
						listt.add(new Couponcode("http://www.rewards-portal.example/uploads/offer/"+json.getString("logo_image"),json.getString("description"),getResources().getString(R.string.amount)+" "+json.getString("earn_amount"),json.getString("coupon_code"),view));
					}
					// The adapter is set only after every row parses; a JSONException mid-loop
					// leaves the list without an adapter.
					listView.setAdapter(new CityListAdaptercoupons(Coupon.this.getParent(),R.layout.rowitemscoupons,listt));	
				}
				catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// Dismissed on every path, because the dialog is not cancelable.
			pDialog.dismiss();
		}		
	}
}
