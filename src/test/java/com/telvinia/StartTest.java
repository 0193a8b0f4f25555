/*
 * Checks that starting the home activity, with an empty market list answered by the mock server,
 * places the home fragment in the nav host.
 */
package com.telvinia;

import static org.junit.Assert.assertTrue;

import com.telvinia.Activity.HomePageActivity;
import com.telvinia.NavigationPackage.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Test
    public void startHostsHomeFragment() throws Exception {
        reply("market_list", "{\"status\":\"success\",\"marketList\":[]}");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
        // The static HomeFragment.view must belong to this activity and be attached to its nav
        // host.
        assertTrue(HomeFragment.view.getParent() == activity.findViewById(R.id.nav_host_fragment));
    }
}
