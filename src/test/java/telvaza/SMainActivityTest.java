/*
 * Drives the app's launcher activity under Robolectric and checks what it leaves in the external
 * files directory: an unpacked data/a.txt, a .outData flag file, no d.zip and a dismissed progress
 * dialog. The other tests check that only a file counts as the flag and that a failed unzip writes
 * no flag.
 */
package telvaza;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SMainActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final File dir = app.getExternalFilesDir(null);

	@SuppressWarnings("unchecked")
	private void launch() throws Exception {
		var intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is read from the package's launch intent, so the test follows whichever
		// activity the manifest declares as launcher.
		var type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Robolectric.buildActivity(type, intent).create().start().resume();
	}

	@Test
	public void launchUnpacksOnce() throws Exception {
		launch();
		var file = new File(dir, "data/a.txt");
		assertEquals("hello\n", new String(Files.readAllBytes(file.toPath())));
		assertTrue(new File(dir, ".outData").isFile());
		assertFalse(new File(dir, "d.zip").exists());
		var dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertFalse(dialog.isShowing());
		// After a.txt is deleted, a relaunch must not recreate it, which shows the flag file stops
		// a second unpack.
		file.delete();
		launch();
		assertFalse(file.exists());
	}

	@Test
	public void folderFlagDoesNotCount() throws Exception {
		// A directory named .outData must not be taken as the flag, so this launch still has to
		// extract.
		new File(dir, ".outData").mkdirs();
		launch();
		assertTrue(new File(dir, "data/a.txt").isFile());
	}

	@Test
	public void entryWithoutFolderFailsWithoutFlag() throws Exception {
		var zip = new File(dir, "bad.zip");
		try (var out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The zip holds only x/y.txt with no x/ entry, so dir/x is absent when unZip writes;
			// the test expects a throw and no flag.
			out.putNextEntry(new ZipEntry("x/y.txt"));
		}
		// get() builds the activity without running its lifecycle, so only unZip runs.
		var activity = Robolectric.buildActivity(SMainActivity.class).get();
		assertThrows(Exception.class, () -> activity.unZip(new ZipFile(zip), dir.getPath()));
		assertFalse(new File(dir, ".outData").exists());
	}
}
