package earnmoney.co.com;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

public class Home extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("Offers").setIndicator("Offers")
				.setContent(new Intent(this, Offers.class)));
		tabHost.addTab(tabHost.newTabSpec("Coupons").setIndicator("Coupons")
				.setContent(new Intent(this, Coupon.class)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("My Bucks").setIntent(new Intent(this, Mybucks.class));
		menu.add("Notifications").setIntent(new Intent(this, MyNotificaion.class));
		menu.add("FAQ").setIntent(new Intent(this, Faq.class));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(item.getIntent());
		return true;
	}
}
