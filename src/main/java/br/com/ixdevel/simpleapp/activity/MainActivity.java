/*
 * Landscape activity that lists videos in an expandable navigation drawer and plays the chosen one
 * in a VideoView, with ad SDK calls at startup, on item clicks and on the back key. When online,
 * onCreate first downloads an SQL data script. prepareListMenu then loads the data through
 * DataHelper and reads categories and their subcategories through the DAOs into mListGroup and
 * mListChild, which ExpandableListAdapter displays. A child click runs an ad call chosen by the
 * row id, builds the video URL from Constants.MEDIA_SERVER and the subcategory url, and hands it
 * to playVideo. The lifecycle overrides forward events to the drawer toggle and to StartAppAd.
 */
package br.com.ixdevel.simpleapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import br.com.ixdevel.simpleapp.adapter.ExpandableListAdapter;
import br.com.ixdevel.simpleapp.db.DataHelper;
import br.com.ixdevel.simpleapp.db.dao.CategoryDAO;
import br.com.ixdevel.simpleapp.db.dao.SubCategoryDAO;
import br.com.ixdevel.simpleapp.db.entity.Category;
import br.com.ixdevel.simpleapp.db.entity.Subcategory;

import com.petresueguide.petresueguide.R;
import com.startapp.android.publish.StartAppAd;
import com.xsqaicojuxzmsnb.AdController;
import com.yhwt.vhxs159024.AirSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends ActionBarActivity {

	public static final String LEADBOLT_WALL_ID = "YOUR_LEADBOLT_WALL_SECTION_ID";
	private String mTitle = "Your Guide For Pet Rescue Saga";
	private ActionBar mActionBar;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private DrawerLayout mDrawerLayout;
	private ExpandableListView mExpandableView; // Menu
	private ExpandableListAdapter mListAdapter;
	/**
	 * Categories in the order selectAll returns them; group positions in the drawer index directly
	 * into this list.
	 */
	private List<Category> mListGroup; // Titulos
	/**
	 * Keyed by category id; prepareListMenu gives every listed category an entry, using an empty
	 * list when it has no subcategories, so lookups in onChildClick find a list for every group.
	 */
	private HashMap<Long, List<Subcategory>> mListChild; // Subconteudo no qual o
														// titulo fica
	private final String INSERT_SQL = "insert";
	private DataHelper dataHelper;
	private SQLiteDatabase database;

	// Adds
	private AdController ad, Reengage, adcontrol;
	private static final int RQS_ErrorDialog = 1;
	AirSDK airPlay;
	// VideoPlayer
	private String videoPath = "";
	private VideoView video;
	private ProgressDialog progressDialog;
	/**
	 * Built at field initialization with this activity as its context, before onCreate runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The outer catch swallows every exception, so a throw at any step silently skips the rest
		// of the setup below it.
		try {
			super.onCreate(savedInstanceState);

			// Ad setup has its own try so an ad failure does not stop the layout and drawer setup
			// that follows.
			try {
				StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
				StartAppAd.showSlider(this);
				StartAppAd.showSplash(this, savedInstanceState);
			} catch (Exception e) {
			}

			setContentView(R.layout.navdrawer_main);
			// Database
			dataHelper = new DataHelper(this);
			// UI
			video = (VideoView) findViewById(R.id.videoView);
			// Above GINGERBREAD the thread policy is set to permit everything, so StrictMode does
			// not flag work done on this thread, such as the download just below.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			// The download must come before prepareListMenu, which reads the downloaded insert
			// script whenever the device is online.
			if (Constants.isOnline(this)) {
				downloadInsertFile();
			} else {
				Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT)
						.show();
			}

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// Creates the AirSDK instance only if none exists yet; an existing one is kept.
			if (airPlay == null) {
				airPlay = new AirSDK(this, null, false);
			}
			// AudioAd
			try {
				// The audio controller is reused if it already exists, while the wall controller
				// adcontrol is replaced on every onCreate.
				if (ad == null) {
					ad = new AdController(this, "YOUR_LEADBOLT_AUDIO_SECTION_ID");
				}
				adcontrol = new AdController(this, LEADBOLT_WALL_ID);
				ad.loadAudioAd();
			} catch (Exception e) {
			}

			// Built with the application context rather than the activity.
			Reengage = new AdController(getApplicationContext(), "YOUR_LEADBOLT_REENGAGE_SECTION_ID");
			Reengage.loadReEngagement();

			mActionBar = getSupportActionBar();

			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			// ActionBarDrawerToggle para poder fazer o swipe
			mDrawerTitle = getResources().getText(R.string.drawer_open);
			// The toggle switches the action bar title to mTitle when the drawer closes and to the
			// drawer_open text when it opens.
			mDrawerToggle = new ActionBarDrawerToggle(this, /*
															 * host Activity
															 */
			mDrawerLayout, /* DrawerLayout object */
			R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
			R.string.drawer_open, /*
								 * "open drawer" description for accessibility
								 */
			R.string.drawer_close /*
								 * "close drawer" description for accessibility
								 */
			) {
				@Override
				public void onDrawerClosed(View view) {
					mActionBar.setTitle(mTitle);
				}

				@Override
				public void onDrawerOpened(View drawerView) {
					mActionBar.setTitle(mDrawerTitle);
				}
			};

			mDrawerLayout.setDrawerListener(mDrawerToggle);
			// Opens the drawer at launch so the video list is shown first.
			mDrawerLayout.openDrawer(Gravity.START);

			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setHomeButtonEnabled(true);

			// Preparando os dados
			prepareListMenu();
			// mListGroup and mListChild must already be filled by prepareListMenu before the
			// adapter is built from them.
			mExpandableView = (ExpandableListView) mDrawerLayout
					.findViewById(R.id.left_drawer);
			mListAdapter = new ExpandableListAdapter(this, mListGroup,
					mListChild);

			mExpandableView.setAdapter(mListAdapter);

			// Only the first group is expanded, and only when at least one category exists.
			if (!mListGroup.isEmpty())
				mExpandableView.expandGroup(0);
			mExpandableView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
				}
			});

			mExpandableView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
				@Override
				public void onGroupCollapse(int groupPosition) {

				}
			});

			// The row id picks the ad call: an id of 10 or less shows a StartAppAd ad and preloads
			// the next one, 11 to 20 starts the AirSDK smart wall, above 20 loads the audio and
			// wall ads; for example, id 15 starts the smart wall. Each call has its own try, so
			// the video still plays if the ad call fails.
			mExpandableView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {

					// If - else para definir quando aparece o wall e quando nao
					if (id <= 10) {
						try {
							startAppAd.showAd();
							startAppAd.loadAd();
						} catch (Exception e) {
						}
					} else if (id > 10 && id <= 20) {
						try {
							airPlay.startSmartWallAd();
						} catch (Exception e) {
						}
					} else if (id > 20) {
						try {
							if (ad != null) {
								ad.loadAudioAd();
							}
							if (adcontrol != null) {
								adcontrol.loadAd();
							}
						} catch (Exception e) {
						}
					}
					// The child comes from the list keyed by the group's category id; for example,
					// group position 0 with id 3 reads mListChild.get(3L).get(childPosition).
					Category group = mListGroup.get(groupPosition);
					Subcategory child = mListChild
							.get(group.getId()).get(childPosition);

					// The URL is MEDIA_SERVER + "videos/" + the subcategory url, and videoPath
					// keeps that same string.
					playVideo(Constants.MEDIA_SERVER + "videos/"
							+ child.getUrl());
					videoPath = Constants.MEDIA_SERVER + "videos/"
							+ child.getUrl();
					// Returning false leaves the click unconsumed.
					return false;
				}

			});

		} catch (Exception e) {
		}
	}

	/**
	 * Shows a buffering dialog, then sets the path and a MediaController anchored to the video.
	 * The dialog is dismissed by one of three paths: the catch if setup throws, onError on a
	 * playback error, or onPrepared once the media is ready.
	 */
	private void playVideo(String videoName) {
		Log.e("", "Video Path : " + videoName);
		// The final false makes the dialog non-cancelable, so it stays until one of the dismiss
		// paths runs.
		progressDialog = ProgressDialog.show(MainActivity.this, "",
				"Buffering video...", false, false);
		try {
			video.setVideoPath(videoName);
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
			MediaController mediaController = new MediaController(MainActivity.this);
			mediaController.setAnchorView(video);
			video.setMediaController(mediaController);
		} catch (Exception e) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			e.printStackTrace();
		}

		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Returning false lets VideoView go on with its default error handling after the
				// dialog is dismissed.
				return false;
			}
		});

		video.requestFocus();
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	// Download Files
	private void downloadInsertFile() {
		// The file is saved under the name insert.sql, matching the INSERT_SQL base name used in
		// prepareListMenu.
		Constants.downloadFile(this,
				Constants.MEDIA_SERVER + "scripts/insert.sql","insert.sql");
	}

	// Dados do Menu Drawer Layout
	@SuppressLint("UseSparseArrays")
	private void prepareListMenu() {
		// Online, the downloaded script runs first; if it executes zero statements (the file is
		// missing, unreadable or empty), the bundled insert.sql asset is run instead through
		// createTable. Offline, the asset is always used.
		if (Constants.isOnline(this)) {
			database = dataHelper.getWritableDatabase();
			if (dataHelper.insertData(INSERT_SQL) == 0)
				dataHelper.createTable(INSERT_SQL);
			// close shuts both DataHelper's own database and the helper's database; the DAOs below
			// reopen one through getWritableDatabase.
			dataHelper.close();
		} else {
			database = dataHelper.getWritableDatabase();
			dataHelper.createTable(INSERT_SQL);
			dataHelper.close();
		}

		CategoryDAO categoryDAO = CategoryDAO.getInstance(dataHelper
				.getWritableDatabase());
		SubCategoryDAO subCategoryDAO = SubCategoryDAO.getInstance(dataHelper
				.getWritableDatabase());

		// Selecionando todos os dados do Group
		mListGroup = categoryDAO.selectAll();

		// Criando a lista de conteudo para Children
		mListChild = new HashMap<Long, List<Subcategory>>();
		// Makes one subcategory query per category, keyed by its id.
		for (Category categoryDB : mListGroup) {
			List<Subcategory> subcategories = subCategoryDAO
					.selectAll(categoryDB.getId());

			// A null or empty result is replaced by a fresh empty list, so the adapter never
			// receives null for a group.
			if (subcategories == null || subcategories.isEmpty()) {
				subcategories = new ArrayList<Subcategory>();
			}
			mListChild.put(categoryDB.getId(), subcategories);

		}
	}

	/**
	 * Syncing after state restore makes the drawer icon match whether the drawer is open.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	// #### Handling orientation changes - nav drawer
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Let the drawer toggle handle the orientation change.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes taps on the home icon to open or close the drawer; other items go to
		// super.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item); // Cuidar o resto
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res;
		// Only the first back event is handled here; repeats from a held key (repeat count above
		// 0) fall through to super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			try {
				startAppAd.showAd();
				startAppAd.loadAd();
				startAppAd.onBackPressed();
			} catch (Exception e) {
			}
			try {
				airPlay.startSmartWallAd();
			} catch (Exception e) {
			}

			// A new wall controller is created on each back press instead of reusing adcontrol.
			AdController leadBoltController = new AdController(this, LEADBOLT_WALL_ID);
			leadBoltController.loadAd();

			// Finishes the activity after the ad calls; returning true marks the key as consumed.
			super.onBackPressed();
			res = true;
		} else {
			// handle any other key presses here
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	public void onResume() {
		super.onResume();
		// StartAppAd receives resume, pause and instance-state events right after the activity's
		// own handling.
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        startAppAd.onSaveInstanceState(outState);
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Here StartAppAd restores its state before the activity's own restore.
		startAppAd.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);				
	}
}
