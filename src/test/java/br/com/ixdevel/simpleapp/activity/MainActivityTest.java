package br.com.ixdevel.simpleapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.VideoView;

import com.petresueguide.petresueguide.R;

import example.media.MediaServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * These are the rows that Start.guide must give for the script the stub server serves.
	 * Indented rows are children of the unindented row above them.
	 */
	private static final List<String> SERVED_GUIDE = Arrays.asList("Episode 1: the farm",
			"  Level 1", "  Level 2", "Episode 2: the city", "  Level 21");
	private static String mediaServer;

	@BeforeClass
	public static void startMediaServer() throws Exception {
		mediaServer = MediaServer.start();
	}

	@Before
	public void pointAtMediaServer() {
		// Start.start and any other code can repoint this static, so each test resets it to this
		// class's server.
		Constants.MEDIA_SERVER = mediaServer;
	}

	private static DrawerLayout drawerLayout(MainActivity activity) {
		return (DrawerLayout) activity.findViewById(R.id.drawer_layout);
	}

	private static ExpandableListView drawer(MainActivity activity) {
		return (ExpandableListView) activity.findViewById(R.id.left_drawer);
	}

	private static void tapChild(MainActivity activity, int group, int child) {
		ExpandableListView list = drawer(activity);
		// A child of a collapsed group has no flat list position, so the group is expanded before
		// the position is looked up.
		list.expandGroup(group);
		list.performItemClick(null, list.getFlatListPosition(
				ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	// What the ad stand-ins were asked for since the last clear
	private static List<String> asked(String tag) {
		List<String> messages = new ArrayList<String>();
		// ShadowLog keeps every line per tag in call order, so the list also holds calls made
		// during launch unless a test clears it first.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	// The host draws no frames: settle the drawer's slide as a frame would
	private static void settle(DrawerLayout layout) {
		// Advancing the clock a second lets the drag helper's scroller finish. computeScroll then
		// moves the drawer to its end and posts the switch to the idle state, which the last idle
		// runs. Only after that does isDrawerOpen change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		layout.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheOpenDrawerInLandscapeAndSetsUpTheAds() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(drawerLayout(activity).isDrawerOpen(Gravity.START));
		assertTrue(drawer(activity).isGroupExpanded(0));
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// The StartApp calls must come in this order: init with the placeholder ids, the slider,
		// the splash, then onResume from the first resume.
		assertEquals(Arrays.asList("init YOUR_STARTAPP_DEVELOPER_ID YOUR_STARTAPP_APP_ID",
				"showSlider", "showSplash", "onResume"), asked("StartAppAd"));
		assertEquals(Arrays.asList("new AirSDK"), asked("AirSDK"));
		assertEquals(Arrays.asList("loadAudioAd YOUR_LEADBOLT_AUDIO_SECTION_ID",
				"loadReEngagement YOUR_LEADBOLT_REENGAGE_SECTION_ID"), asked("AdController"));
	}

	@Test
	public void onlineTheDrawerListsTheDownloadedGuide() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The script is saved in the app's private files folder, not on external storage.
		assertTrue(new File(activity.getFilesDir(), "AmazonS3/insert.sql").isFile());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "AmazonS3/insert.sql").exists());
		assertEquals(SERVED_GUIDE, Start.guide(activity));
	}

	@Test
	public void aSecondStartRebuildsTheTablesInsteadOfAddingToThem() {
		Robolectric.setupActivity(MainActivity.class);
		// The second launch runs against the files and database left by the first. If the script
		// added to the tables, every row would appear twice.
		assertEquals(SERVED_GUIDE, Start.guide(Robolectric.setupActivity(MainActivity.class)));
	}

	@Test
	public void offlineTheDrawerListsTheBundledGuide() {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network, isOnline is false. The app then toasts and falls back to the
		// guide it ships with, with no download.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Getting started", "  How to play", "  Saving the pets",
				"Boosters", "  Hammer", "  Rocket", "Hard levels", "  Level 33", "  Level 65"),
				Start.guide(activity));
	}

	@Test
	public void aFailedDownloadIsLoggedAndLeavesNoFile() {
		Context context = RuntimeEnvironment.getApplication();
		// missing.sql is not in stubs/media, so the server answers 404 and openStream throws
		// before any file is created.
		Constants.downloadFile(context, mediaServer + "scripts/missing.sql", "missing.sql");
		assertFalse(new File(context.getFilesDir(), "AmazonS3/missing.sql").exists());
		assertTrue(asked("").get(0).startsWith("Download failed: " + mediaServer));
	}

	@Test
	public void tappingAChildPlaysItsVideoAndTheDialogClosesWhenPreparedOrFailed() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		VideoView video = (VideoView) activity.findViewById(R.id.videoView);
		// The tap on group 0, child 1 plays the video at the server's videos/ folder plus the file
		// name stored for that row.
		tapChild(activity, 0, 1);
		assertEquals(mediaServer + "videos/level-02.mp4", shadowOf(video).getVideoPath());
		Dialog buffering = ShadowDialog.getLatestDialog();
		// The buffering dialog stays up until the player reports that it is prepared.
		assertTrue(buffering.isShowing());
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertFalse(buffering.isShowing());

		tapChild(activity, 1, 0);
		assertEquals(mediaServer + "videos/level-21.mp4", shadowOf(video).getVideoPath());
		buffering = ShadowDialog.getLatestDialog();
		// An error from the player closes the dialog as well, so a broken video never leaves it
		// showing.
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		assertFalse(buffering.isShowing());
	}

	@Test
	public void theTappedChildsIdPicksTheAd() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The launch calls are cleared so that only the taps' calls are compared.
		ShadowLog.clear();
		tapChild(activity, 0, 0); // id 5
		assertEquals(Arrays.asList("showAd", "loadAd"), asked("StartAppAd"));
		assertEquals(Arrays.asList(), asked("AirSDK"));
		tapChild(activity, 0, 1); // id 15
		assertEquals(Arrays.asList("startSmartWallAd"), asked("AirSDK"));
		assertEquals(Arrays.asList(), asked("AdController"));
		tapChild(activity, 1, 0); // id 25
		// The third tap also logs the audio ad again, under its own section id, before the wall
		// ad.
		assertEquals(Arrays.asList("loadAudioAd YOUR_LEADBOLT_AUDIO_SECTION_ID",
				"loadAd " + MainActivity.LEADBOLT_WALL_ID), asked("AdController"));
	}

	@Test
	public void homeTogglesTheDrawerAndTheTitle() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		DrawerLayout layout = drawerLayout(activity);
		// A true result means the activity handled the home item. The drawer only moves once
		// settle has run.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		settle(layout);
		assertFalse(layout.isDrawerOpen(Gravity.START));
		assertEquals("Your Guide For Pet Rescue Saga", activity.getSupportActionBar().getTitle());
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		settle(layout);
		assertTrue(layout.isDrawerOpen(Gravity.START));
		assertEquals(activity.getText(R.string.drawer_open), activity.getSupportActionBar().getTitle());
	}

	@Test
	public void backAsksForTheAdsAndClosesWhileOtherKeysDoNot() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowLog.clear();
		// Any key other than back is left unhandled and causes no ad calls.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(activity.isFinishing());
		assertEquals(Arrays.asList(), asked("StartAppAd"));

		// Back is consumed. It asks StartApp, AirSDK and Leadbolt for an ad each and finishes the
		// activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList("showAd", "loadAd", "onBackPressed"), asked("StartAppAd"));
		assertEquals(Arrays.asList("startSmartWallAd"), asked("AirSDK"));
		assertEquals(Arrays.asList("loadAd " + MainActivity.LEADBOLT_WALL_ID), asked("AdController"));
	}

	@Test
	public void pauseSaveRestoreAndResumeReachStartApp() {
		// recreate runs pause, save, destroy and a new create, start, restore and resume on the
		// same StartApp log.
		Robolectric.buildActivity(MainActivity.class).setup().recreate();
		List<String> asked = asked("StartAppAd");
		// Entries 0 to 2 are the launch's init, slider and splash, so the first resume starts at
		// index 3.
		assertEquals(Arrays.asList("onResume", "onPause", "onSaveInstanceState"),
				asked.subList(3, 6));
		assertEquals(Arrays.asList("onRestoreInstanceState", "onResume"),
				asked.subList(asked.size() - 2, asked.size()));
	}

	@Test
	public void bootCompletedReachesTheReEngagementReceiverWithTheSectionId() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast reaches the receiver declared in the manifest only when the main looper
		// runs, so the log is read after idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("re-engagement for section YOUR_AD_SECTION_ID"),
				asked("AdBootReceiver"));
	}
}
