package earnmoney.co.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Bucks, the payout request, the account summary and notifications, each on fresh data. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = new Backend();
	}

	@After
	public void stopBackend() {
		backend.close();
	}

	/** Starts the screen that the entry of Home's options menu opens, for the user. */
	private static <T extends Activity> T fromMenu(int entry, Class<T> type, String userid, String email) {
		Backend.signIn(userid, email);
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onOptionsItemSelected(menu.getItem(entry));
		return Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Opens My Bucks for the user, and waits for the balance. */
	private static Mybucks mybucks(String userid, String email) throws Exception {
		Mybucks bucks = fromMenu(0, Mybucks.class, userid, email);
		Backend.waitUntil(() -> bucks.finalbalance != null);
		return bucks;
	}

	private static Dialog requestDialog(Mybucks bucks) {
		bucks.findViewById(R.id.button1).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void fill(Dialog dialog, String amount, String paypal, String retyped) {
		((EditText) dialog.findViewById(R.id.amount)).setText(amount);
		((EditText) dialog.findViewById(R.id.paypalemil)).setText(paypal);
		((EditText) dialog.findViewById(R.id.retypeemail)).setText(retyped);
		dialog.findViewById(R.id.button1).performClick();
	}

	@Test
	public void myBucksShowsTheBalanceAndKeepsThePaypalId() throws Exception {
		Mybucks bucks = mybucks("1001", "alice@mail.example");
		assertEquals("$ 12.50", bucks.balance.getText().toString());
		assertEquals("alice@paypal.example", PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("paypalid", ""));
	}

	@Test
	public void aPayoutRequestIsSentAndTheBalanceReloaded() throws Exception {
		Mybucks bucks = mybucks("1001", "alice@mail.example");
		Dialog dialog = requestDialog(bucks);
		assertEquals("alice@paypal.example", Backend.text(dialog.getWindow().getDecorView(), R.id.paypalemil));
		fill(dialog, "5", "alice@paypal.example", "alice@paypal.example");
		Backend.waitUntil(() -> "Success Fully Request Submited".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		Backend.waitUntil(() -> "$ 7.50".equals(bucks.balance.getText().toString()));
	}

	@Test
	public void aPayoutRequestIsRefusedWithItsReason() throws Exception {
		Dialog dialog = requestDialog(mybucks("1001", "alice@mail.example"));
		String[][] refusals = {
				{"", "alice@paypal.example", "alice@paypal.example", "All Feilds Are Require"},
				{"3", "alice@paypal.example", "alice@paypal.example", "Min $5 Require"},
				{"20", "alice@paypal.example", "alice@paypal.example", "You Dont Have Sufficient Balance"},
				{"5", "alice.paypal.example", "alice.paypal.example", "Enter Valid Email"},
				{"5", "alice@paypal.example", "alice@paypal.test", "Verify Email ID is Not Match"}};
		for (String[] refusal : refusals) {
			fill(dialog, refusal[0], refusal[1], refusal[2]);
			assertEquals(refusal[3], ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
		Mybucks poor = mybucks("1002", "bob@mail.example");
		assertEquals("$ 3.00", poor.balance.getText().toString());
		ShadowDialog.reset();
		poor.findViewById(R.id.button1).performClick();
		assertEquals("Require Balance Up To $5", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Opens the account summary from My Bucks and waits until its list is read. */
	private static Accountsummery summary(String userid, String email) throws Exception {
		Mybucks bucks = mybucks(userid, email);
		bucks.findViewById(R.id.button11).performClick();
		Accountsummery summary = Robolectric
				.buildActivity(Accountsummery.class, shadowOf(bucks).getNextStartedActivity()).setup().get();
		Backend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return summary;
	}

	@Test
	public void theAccountSummaryListsTheLedger() throws Exception {
		Accountsummery summary = summary("1001", "alice@mail.example");
		ListView list = (ListView) summary.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Offer: Quick Budget app", Backend.text(row, R.id.textView1));
		assertEquals("20-November-26", Backend.text(row, R.id.textView2));
		assertEquals("2.50", Backend.text(row, R.id.credit));
		assertEquals("0.00", Backend.text(row, R.id.dabit));
		assertEquals("12.50", Backend.text(row, R.id.balance));
		summary.findViewById(R.id.imageView2).performClick();
		assertTrue(summary.isFinishing());
	}

	@Test
	public void anEmptyAccountSummarySaysSo() throws Exception {
		Accountsummery summary = summary("1003", "carol@mail.example");
		assertEquals(0, ((ListView) summary.findViewById(R.id.listView1)).getCount());
		assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notificationsListTheUsersNotifications() throws Exception {
		MyNotificaion notes = fromMenu(1, MyNotificaion.class, "1001", "alice@mail.example");
		ListView list = (ListView) notes.findViewById(R.id.listView1);
		Backend.waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("New offers", Backend.text(row, R.id.textView1));
		assertEquals("01-December-26", Backend.text(row, R.id.textView2));
		assertEquals("Two new offers wait in the Offers tab.", Backend.text(row, R.id.textView3));
		notes.findViewById(R.id.imageView2).performClick();
		assertTrue(notes.isFinishing());
		MyNotificaion none = fromMenu(1, MyNotificaion.class, "1002", "bob@mail.example");
		Backend.waitUntil(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ListView) none.findViewById(R.id.listView1)).getAdapter());
	}

	@Test
	public void withoutANetworkNothingIsPosted() throws Exception {
		Backend.signIn("1001", "alice@mail.example");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (Class<? extends Activity> screen : new Class[] {Mybucks.class, MyNotificaion.class, Accountsummery.class}) {
			ShadowToast.reset();
			Robolectric.buildActivity(screen).setup();
			assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());
		}
	}
}
