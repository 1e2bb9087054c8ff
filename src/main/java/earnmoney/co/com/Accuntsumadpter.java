/*
 * Array adapter that turns each Accountsumdata in the supplied list into one row of the given
 * layout, copying its five strings into the row's text views. The list is kept as objectss and
 * read by position; it is the same list reference handed to ArrayAdapter, so positions agree with
 * the superclass count.
 */
package earnmoney.co.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class Accuntsumadpter extends ArrayAdapter<Accountsumdata> {

	private LayoutInflater inflater;
	private int resource;
	List<Accountsumdata> objectss;
	Context context;
	String path;
	String type;

	public Accuntsumadpter(Context context, int resourceId, 
			List<Accountsumdata>objects) {
		super(context, resourceId, objects);
		resource = resourceId;
		inflater = LayoutInflater.from(context);
		this.context=context;
		objectss=objects;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout rowView;
		final Accountsumdata item = objectss.get(position);
		// A new row is inflated on every call and convertView is ignored, so scrolled-off rows are
		// never reused.
		rowView = (LinearLayout) inflater.inflate(resource, null);
		TextView credit=(TextView)rowView.findViewById(R.id.credit);
		TextView dabit=(TextView)rowView.findViewById(R.id.dabit);
		TextView balance=(TextView)rowView.findViewById(R.id.balance);
		TextView desc=(TextView)rowView.findViewById(R.id.textView1);
		TextView date=(TextView)rowView.findViewById(R.id.textView2);
		credit.setText(item.getcredit());
		dabit.setText(item.getdabit());
		balance.setText(item.getbalance());
		desc.setText(item.getdesc());
		date.setText(item.getdate());
		

		return rowView;
	}
	@Override
	public int getCount() {
		// Delegates to ArrayAdapter, which counts the list given to the constructor.
		return super.getCount();
	}
	@Override
	public int getPosition(Accountsumdata item) {
		return super.getPosition(item);
	}
}
