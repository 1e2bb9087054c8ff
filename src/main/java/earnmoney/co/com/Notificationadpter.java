/*
 * Turns each Notificationdata into one row, filling the title, description and date text views of
 * the layout it is given. getView reads items from the same list passed to the superclass, so row
 * count and items stay in step.
 */
package earnmoney.co.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class Notificationadpter extends ArrayAdapter<Notificationdata> {


	private LayoutInflater inflater;


	Context context;
	List<Notificationdata> objectss;
	private int resource;
	String type, path;

	public Notificationadpter(Context ctx, int resourceId,
			List<Notificationdata> objects) {
		super(ctx, resourceId, objects);

		resource = resourceId;


		inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.objectss = objects;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every call inflates a new row and ignores any recycled convertView. The layout must
		// contain textView1, textView2 and textView3.
		convertView = inflater.inflate(resource, null);

		Notificationdata item = objectss.get(position);

		TextView desc = (TextView) convertView.findViewById(R.id.textView3);

		TextView title = (TextView) convertView.findViewById(R.id.textView1);

		TextView date = (TextView) convertView.findViewById(R.id.textView2);
	

		desc.setText(item.getdesc());

		title.setText(item.gettitle());
		date.setText(item.getdate());



		return convertView;
	}

	@Override
	public int getCount() {

		return super.getCount();

	}

	@Override
	public int getPosition(Notificationdata item) {

		return super.getPosition(item);
	}

}
