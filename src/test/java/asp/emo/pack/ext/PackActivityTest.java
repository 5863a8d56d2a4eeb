/*
 * Checks, under Robolectric, how the pack's launch screen follows whether the main app package is
 * installed: the store panel, the hide-icon checkbox and the pack's own launcher entry all change
 * with it. Tests that need the installed state install the main app before opening the activity,
 * because the screen is built during setup. Other tests cover the store button's market-to-web
 * fallback, the close button and the emoticon data array.
 */
package asp.emo.pack.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackActivityTest {

	/**
	 * Package the pack looks for; installing it through the shadow package manager switches the
	 * screen into its installed state.
	 */
	private static final String MAIN_APP = "asp.emo.main.app";

	private final Application app = RuntimeEnvironment.getApplication();
	private final PackageManager pm = app.getPackageManager();

	/**
	 * A bare PackageInfo carrying only the package name is enough for these tests to see the app
	 * as installed.
	 */
	private void installMainApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = MAIN_APP;
		shadowOf(pm).installPackage(info);
	}

	/**
	 * Counts the pack's own launcher activities; one entry means the icon is shown, none means it
	 * is hidden.
	 */
	private List<ResolveInfo> launcherEntries() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(BuildConfig.APPLICATION_ID);
		return pm.queryIntentActivities(launcher, 0);
	}

	/**
	 * Opens the activity with the launch intent a home screen would send, and takes it through
	 * create, start and resume.
	 */
	private PackActivity open() {
		Intent launcher = pm.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		return Robolectric.buildActivity(PackActivity.class, launcher).setup().get();
	}

	@Test
	public void opensWithoutMainAppShowingStoreAndIcon() {
		PackActivity activity = open();
		CheckBox hideIcon = activity.findViewById(R.id.cb_icon);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_store).getVisibility());
		assertFalse(hideIcon.isChecked());
		assertFalse(hideIcon.isEnabled());
		List<ResolveInfo> entries = launcherEntries();
		assertEquals(1, entries.size());
		// The single launcher entry must be this alias component.
		assertEquals("asp.emo.pack20.ext.AliasIcon", entries.get(0).activityInfo.name);
	}

	@Test
	public void opensWithMainAppHidingStoreAndIcon() {
		installMainApp();
		PackActivity activity = open();

		assertEquals(View.GONE, activity.findViewById(R.id.layout_store).getVisibility());
		assertTrue(((CheckBox) activity.findViewById(R.id.cb_icon)).isChecked());
		assertTrue(launcherEntries().isEmpty());
	}

	@Test
	public void checkBoxShowsAndHidesIcon() {
		installMainApp();
		View hideIcon = open().findViewById(R.id.cb_icon);

		hideIcon.performClick();
		assertEquals(1, launcherEntries().size());
		hideIcon.performClick();
		assertTrue(launcherEntries().isEmpty());
	}

	@Test
	public void storeButtonOpensMarketOrFallsBackToWebPage() {
		PackActivity activity = open();
		View store = activity.findViewById(R.id.btn_store);

		store.performClick();
		assertEquals(Uri.parse("market://details?id=asp.emo.main.app"),
				shadowOf(app).getNextStartedActivity().getData());

		Uri page = Uri.parse("https://play.google.com/store/apps/details?id=asp.emo.main.app");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Page";
		shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
		// With activity checks on, Robolectric throws for an intent that no activity resolves, so
		// the unhandled market link fails and the click has to fall back to the registered web
		// page.
		shadowOf(app).checkActivities(true);
		store.performClick();
		assertEquals(page, shadowOf(app).getNextStartedActivity().getData());
	}

	@Test
	public void closeButtonFinishes() {
		PackActivity activity = open();

		activity.findViewById(R.id.btn_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dataArrayListsLoadableEmoticons() throws Exception {
		Context pack = app.createPackageContext(BuildConfig.APPLICATION_ID, 0);
		// getIdentifier returns 0 when no such array exists, and obtainTypedArray then throws,
		// which fails the test.
		int id = pack.getResources().getIdentifier("data", "array", BuildConfig.APPLICATION_ID);
		TypedArray data = pack.getResources().obtainTypedArray(id);

		assertEquals(103, data.length());
		for (int i = 0; i < data.length(); i++) {
			assertNotNull(data.getDrawable(i));
		}
		data.recycle();
	}
}
