/*
 * Array adapter for offer rows. Each Detailslist becomes a row showing an image loaded by Ion, a
 * description and a price. Tapping the image, description or price opens the same untitled dialog,
 * and the dialog's button opens the item's view link with ACTION_VIEW and closes the dialog. The
 * three click handlers are identical, so a change to one must be repeated in the other two.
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

public class CityListAdapter extends ArrayAdapter<Detailslist> {

	private LayoutInflater inflater;
	private int resource;
	List<Detailslist> objectss;
	Context context;
	String path;
	String type;

	public CityListAdapter(Context context, int resourceId, 
			List<Detailslist>objects) {
		super(context, resourceId, objects);
		resource = resourceId;
		inflater = LayoutInflater.from(context);
		this.context=context;
		objectss=objects;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout rowView;
		// item is final so the listeners created below can capture it, and each row's handlers act
		// on that row's own entry.
		final Detailslist item = objectss.get(position);
		// A new row is inflated on each call and convertView is ignored.
		rowView = (LinearLayout) inflater.inflate(resource, null);
		ImageView i=(ImageView)rowView.findViewById(R.id.offerimage);
		// Ion shows the launcher icon until the image at getimage() arrives, then sets it on this
		// view later without blocking getView.
		Ion.with(i)
		.placeholder(R.drawable.ic_launcher)
		.load(item.getimage());
		TextView desc=(TextView)rowView.findViewById(R.id.descriptionid);
		TextView price=(TextView)rowView.findViewById(R.id.priceid);
		desc.setText(item.getdesc());
		price.setText(item.getprice());
		i.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {

				// The dialog is built on the adapter's context, which must be an Activity context
				// for show() to attach a window.
				final Dialog dialog = new Dialog(CityListAdapter.this.context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog);
				Button dialogButton = (Button) dialog.findViewById(R.id.button1);
				dialogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Uri.parse does not validate the link; if no installed activity handles
						// the resulting URI, startActivity throws ActivityNotFoundException.
						Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(item.getviewlink()));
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
				final Dialog dialog = new Dialog(CityListAdapter.this.context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog);
				Button dialogButton = (Button) dialog.findViewById(R.id.button1);
				dialogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(item.getviewlink()));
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
				final Dialog dialog = new Dialog(CityListAdapter.this.context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog);
				Button dialogButton = (Button) dialog.findViewById(R.id.button1);
				dialogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(item.getviewlink()));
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
	public int getPosition(Detailslist item) {
		return super.getPosition(item);
	}
}
