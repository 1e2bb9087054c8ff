package earnmoney.co.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Offers and Coupons tabs against the backend stand-in, which these tests leave unchanged. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	private static Backend backend;
	private Home home;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = new Backend();
	}

	@AfterClass
	public static void stopBackend() {
		backend.close();
	}

	@Before
	public void startHome() {
		Backend.signIn("1001", "alice@mail.example");
		home = Robolectric.buildActivity(Home.class).setup().get();
	}

	private ListView rows(String tag, Class<? extends Activity> type) throws InterruptedException {
		ListView list = (ListView) Backend.tab(home, tag, type).findViewById(R.id.listView1);
		Backend.waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/** Taps a view of a row, then the button of the dialog it opens; returns what that started. */
	private Intent open(View row, int id) {
		row.findViewById(id).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button1).performClick();
		assertFalse(dialog.isShowing());
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void offersListTheBackendsOffers() throws Exception {
		ListView list = rows("Offers", Offers.class);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Sign up for the Daily Deals letter", Backend.text(row, R.id.descriptionid));
		assertEquals("Earn $ 2.50", Backend.text(row, R.id.priceid));
	}

	@Test
	public void tappingAnOfferOpensItsLink() throws Exception {
		ListView list = rows("Offers", Offers.class);
		View row = list.getAdapter().getView(0, null, list);
		for (int id : new int[] {R.id.offerimage, R.id.descriptionid, R.id.priceid}) {
			Intent link = open(row, id);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertTrue(link.getDataString().startsWith("http://www.dailydeals.example/signup?"));
		}
	}

	@Test
	public void offerLinksFollowTheQueryRule() throws Exception {
		ListView list = rows("Offers", Offers.class);
		// query "1": link_url?offer_id&aff_id&customer_id + affid + last_id, spaces removed
		assertEquals("http://www.dailydeals.example/signup?offer_id=101&aff_id=7&customer_id=A42&src=app",
				open(list.getAdapter().getView(0, null, list), R.id.descriptionid).getDataString());
		// any other query: all joined
		assertEquals("http://www.quickbudget.example/go/102/7/A42",
				open(list.getAdapter().getView(1, null, list), R.id.descriptionid).getDataString());
	}

	@Test
	public void couponsListTheBackendsCoupons() throws Exception {
		ListView list = rows("Coupons", Coupon.class);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Free delivery on groceries", Backend.text(row, R.id.descriptionid));
		assertEquals("Earn $ 0.25", Backend.text(row, R.id.priceid));
	}

	@Test
	public void tappingACouponShowsItsCodeAndOpensItsLink() throws Exception {
		ListView list = rows("Coupons", Coupon.class);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.priceid).performClick();
		assertEquals("Coupon Code : SHOES20",
				Backend.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView2));
		Intent link = open(row, R.id.descriptionid);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.shoeshop.example/deal?offer_id=301&aff_id=7&customer_id=A42", link.getDataString());
	}
}
