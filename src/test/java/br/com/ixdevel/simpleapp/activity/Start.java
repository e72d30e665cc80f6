/*
 * Launches MainActivity with the stub media server the way the launcher would, prints the action
 * bar title and the drawer's guide, and saves a PNG of the whole window to target/screen.png.
 * Native graphics mode lets the window draw real pixels. guide is shared with MainActivityTest for
 * its checks of the drawer.
 */
package br.com.ixdevel.simpleapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import br.com.ixdevel.simpleapp.db.entity.Category;
import br.com.ixdevel.simpleapp.db.entity.Subcategory;

import com.petresueguide.petresueguide.R;

import example.media.MediaServer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the launcher would, with the stub media server: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The server must be set before the activity is built, since launching downloads the guide
		// from it.
		Constants.MEDIA_SERVER = MediaServer.start();
		ShadowLog.stream = System.out;
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup takes the activity through create, start, resume and a layout pass, so the decor
		// view has a size when it is drawn below.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		for (String row : guide(activity)) {
			System.out.println(row);
		}
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, so the target folder must exist there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	// The drawer's rows: each group's name, then each of its children's names, indented
	static List<String> guide(MainActivity activity) {
		// The adapter is read through the platform interface, so groups and children come back as
		// Object and are cast to the entity types.
		ExpandableListAdapter adapter = ((ExpandableListView) activity
				.findViewById(R.id.left_drawer)).getExpandableListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			rows.add(((Category) adapter.getGroup(g)).getName());
			// Children are listed from the adapter rather than from the views on screen, so the
			// rows of a collapsed group are included too.
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				rows.add("  " + ((Subcategory) adapter.getChild(g, c)).getName());
			}
		}
		return rows;
	}
}
