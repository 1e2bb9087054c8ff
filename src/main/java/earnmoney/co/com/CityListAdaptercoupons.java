/*
 * Array adapter for coupon rows, built like CityListAdapter but over Couponcode. Each row shows an
 * Ion-loaded image, a description and a price, and tapping any of the three opens the coupons
 * dialog. Coupon stores the coupon code in the viewlink slot and the tracking link in the
 * couponcode slot. Here, therefore, getviewlink() supplies the code shown in the dialog and
 * getcouponcode() supplies the URL its button opens.
 */
package earnmoney.co.com;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.List;

public class CityListAdaptercoupons extends ArrayAdapter<Couponcode> {

	private LayoutInflater inflater;
	private int resource;
	List<Couponcode> objectss;
	Context context;
	String path;
	String type;

	public CityListAdaptercoupons(Context context, int resourceId, 
			List<Couponcode>objects) {
		super(context, resourceId, objects);
		resource = resourceId;
		inflater = LayoutInflater.from(context);
		this.context=context;
		objectss=objects;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout rowView;
		final Couponcode item = objectss.get(position);
		// A new row is inflated on each call; convertView is ignored.
		rowView = (LinearLayout) inflater.inflate(resource, null);		
		ImageView i=(ImageView)rowView.findViewById(R.id.offerimage);
		Ion.with(i)
		.placeholder(R.drawable.ic_launcher)
		.load(item.getimage());
		TextView desc=(TextView)rowView.findViewById(R.id.descriptionid);
		TextView price=(TextView)rowView.findViewById(R.id.priceid);
		desc.setText(item.getdesc());
		price.setText(item.getprice());
		// The three handlers below differ only in the order they look up the dialog's views; each
		// shows the same dialog for this row's item.
		i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the adapter's context, which Coupon sets to its parent activity; a Dialog
				// needs an Activity context to show.
				final Dialog dialog = new Dialog(CityListAdaptercoupons.this.context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.couponsdialog);
				Button dialogButton = (Button) dialog.findViewById(R.id.button1);
				TextView coupon=(TextView)dialog.findViewById(R.id.textView2);
				// Shows the coupon_code value that Coupon put in the viewlink slot; a code SAVE10,
				// for example, appears as Coupon Code : SAVE10.
				coupon.setText("Coupon Code : "+item.getviewlink());
				dialogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// getcouponcode() holds the link assembled in Coupon. Uri.parse does not
						// check it, and startActivity throws ActivityNotFoundException when no app
						// handles it.
						Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(item.getcouponcode()));
						context.startActivity(intent);
						dialog.dismiss();
						
					}
				});
				dialog.show();
			}
		});
		desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(CityListAdaptercoupons.this.context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.couponsdialog);
				TextView coupon=(TextView)dialog.findViewById(R.id.textView2);
				coupon.setText("Coupon Code : "+item.getviewlink());
				Button dialogButton = (Button) dialog.findViewById(R.id.button1);
				dialogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(item.getcouponcode()));
						context.startActivity(intent);
						dialog.dismiss();
					}
				});
				dialog.show();	
			}
		});
		price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(CityListAdaptercoupons.this.context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.couponsdialog);
				TextView coupon=(TextView)dialog.findViewById(R.id.textView2);
				coupon.setText("Coupon Code : "+item.getviewlink());
				Button dialogButton = (Button) dialog.findViewById(R.id.button1);
				dialogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(item.getcouponcode()));
						context.startActivity(intent);
						dialog.dismiss();
					}
				});
				dialog.show();	
			}
		});
		return rowView;
	}
	@Override
	public int getCount() {
		return super.getCount();
	}
	@Override
	public int getPosition(Couponcode item) {
		return super.getPosition(item);
	}
}
