package earnmoney.co.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeHoldsBothTabsAndOpensTheMenuScreens() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		TabHost tabHost = home.getTabHost();
		Intent offers = shadowOf(shadowOf(tabHost).getSpecByTag("Offers")).getContentAsIntent();
		assertEquals(Offers.class.getName(), offers.getComponent().getClassName());
		assertEquals(Coupon.class.getName(), shadowOf(shadowOf(tabHost).getSpecByTag("Coupons"))
				.getContentAsIntent().getComponent().getClassName());

		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		Class<?>[] screens = {Mybucks.class, MyNotificaion.class, Faq.class};
		for (int i = 0; i < screens.length; i++) {
			home.onOptionsItemSelected(menu.getItem(i));
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		try (Backend backend = new Backend()) {
			assertSame(home, Backend.tab(home, "Offers", Offers.class).getParent());
		}
	}
}
