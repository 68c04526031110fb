package com.zalrolix.vip.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalrolix.vip.user.activity.HomePageActivity;
import com.zalrolix.vip.user.activity.LoginActivity;
import com.zalrolix.vip.user.activity.MainActivity1;
import com.zalrolix.vip.user.activity.MyOrderActivity;
import com.zalrolix.vip.user.request.CommonSend;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import loungeserver.LoungeServer;
import loungeserver.Store;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the server stand-in on a free local port, a device location (GeocoderStandIn),
 * and waiting for the replies that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {

    /**
     * Started once per JVM and shared by every test, so its users and orders pile up; each test
     * uses its own phone number.
     */
    protected static LoungeServer server;

    @Before
    public void setUpDevice() throws Exception {
        if (server == null) {
            server = LoungeServer.start();
        }
        // Set before every test because the app reads the server address from this property.
        System.setProperty("vip.server", "http://127.0.0.1:" + server.port());
        // CommonSend keeps the first Context it is given for the life of the process; a test is a new process.
        Field instance = CommonSend.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Reflection on a private static field: renaming "instance" makes every test fail with
        // NoSuchFieldException.
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the location is simulated, so the app's location requests
        // are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.08);
        here.setLongitude(116.58);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }

    /** A logged-in user: registers the phone on the stand-in if needed and logs in through the app's LoginActivity. */
    protected static void login(String phone, String password) throws Exception {
        server.addUser(phone, password);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        // A failed login leaves the activity open, so this times out after 10 s.
        waitUntil(login::isFinishing);
    }

    /** Runs the main looper until the condition holds or 10 s have passed. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time. Each round idles the main looper first, so replies
        // posted from network threads run before the condition is checked.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // This pause gives the network threads time to post their replies.
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app at its splash (which loads the system parameters) and returns the main screen it passes on to. */
    protected static MainActivity1 startMain() throws Exception {
        launch(HomePageActivity.class);
        final Intent[] next = new Intent[1];
        // A one-element array because a lambda cannot assign a local variable.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return launch(MainActivity1.class, next[0]);
    }

    /** Opens My Orders from a row of the main screen's My tab. */
    protected static MyOrderActivity openOrders(int row) {
        // A fresh MainActivity1 with no intent extras; row is a view id on the My tab.
        MainActivity1 main = launch(MainActivity1.class);
        click(main, R.id.rb4);
        click(main, row);
        return launch(MyOrderActivity.class, nextStarted());
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        // Robolectric removes the intent it returns, so a second call gives the one before it, or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work the click posted, but not network replies; wait for those with
        // waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the first visible view under root showing this text: its nearest clickable parent or its list item. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Climbs to the first clickable ancestor but stops at a list row, since rows take clicks
        // through performItemClick rather than performClick.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // A view that is not visible hides its whole subtree. The search is depth-first, in child
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals also matches styled (Spanned) text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the row that opens a drop-down list (the province and airport pickers) and picks the item at position. */
    protected static void pick(View row, int position) {
        row.performClick();
        // Uses the newest popup; its list must have the id lv_select_type. The item is clicked
        // with no view, and position doubles as the id.
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((AdapterView<?>) list.findViewById(R.id.lv_select_type)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row that opens the date wheel and confirms the date and time it shows (now). */
    protected static void pickDate(View row) {
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the screen's pay bar and pays with Alipay, which the billing stand-in leaves unpaid: the failure dialog's message. */
    protected static String payWithAlipay(Activity activity) throws Exception {
        // Makes the Alipay payment come back unpaid.
        PayTask.setPaidForTest(false);
        click(activity, R.id.lin_layout_pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.checkBox_alipay).performClick();
        dialog.findViewById(R.id.btn_third_pay).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user's latest service order on the stand-in, or null. */
    protected static Store.ServiceOrder lastOrder(String phone) {
        Store.ServiceOrder last = null;
        for (Store.ServiceOrder o : server.serviceOrders()) {
            // Keeps the last matching order in the order serviceOrders lists them.
            if (o.customer_id.equals(server.user(phone).customerId)) {
                last = o;
            }
        }
        return last;
    }

    /** All visible texts under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Empty texts still add a line.
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
