/*
 * Robolectric tests of the home activity's navigation: the notification icon, and the drawer's
 * add-funds and rate-app items, with admin details answered by the mock server. launch runs before
 * each test and waits both for the home fragment and for the app link taken from the admin
 * details, so the rate-app tests find the link already loaded. select calls the activity's item
 * handler directly and then waits for any fragment other than home.
 */
package com.telvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.telvinia.Activity.HomePageActivity;
import com.telvinia.Activity.NotificationActivity;
import com.telvinia.NavigationPackage.AddFundsFragment;
import com.telvinia.NavigationPackage.AppRateFragment;
import com.telvinia.NavigationPackage.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends ServerTest {

    private HomePageActivity activity;

    @Before
    public void launch() throws Exception {
        // The appUrl here is the link the rate-app item later opens.
        reply("admin_details", ("{'status':'success','adminDetail':{'appUrl':'https://store.example/app','sliderStatus':'Active',"
                + "'notificationStatus':'Active','whatsappStatus':'Active','callStatus':'Active','frontGameStatus':'mumbai',"
                + "'starlineStatus':'Active','secondGameStatus':'gali','thirdGameStatus':'color','fourthGameStatus':'mumbai'}}").replace('\'', '"'));
        // appUrl is static, so it is emptied first; the wait below then ends only after this
        // launch's admin answer has set it.
        HomePageActivity.appUrl = "";
        activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        idleUntil(() -> shown() instanceof HomeFragment && !HomePageActivity.appUrl.isEmpty());
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private void select(int item) throws Exception {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the handler directly instead of opening the drawer.
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        idleUntil(() -> !(shown() instanceof HomeFragment));
    }

    @Test
    public void notificationIconOpensNotifications() {
        activity.findViewById(R.id.notification_icon).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensAddFunds() throws Exception {
        select(R.id.nav_add_funds);
        assertTrue(shown() instanceof AddFundsFragment);
        // The drawer's fragment is pushed onto the back stack under the name fragBack.
        assertEquals("fragBack", activity.getSupportFragmentManager().getBackStackEntryAt(0).getName());
    }

    @Test
    public void rateAppOpensStoredLinkAndBackReturnsHomeThenLeaves() throws Exception {
        select(R.id.nav_app_rate);
        assertTrue(shown() instanceof AppRateFragment);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://store.example/app", view.getDataString());

        // The first back pops to the home fragment without finishing; a second back on home
        // finishes the activity.
        activity.onBackPressed();
        idleUntil(() -> shown() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAppWithoutAnAppToasts() throws Exception {
        // With activity checking on, starting an intent that no activity resolves throws, which
        // the app answers with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        select(R.id.nav_app_rate);
        assertEquals("You did'n have any app can open this link", ShadowToast.getTextOfLatestToast());
    }
}
