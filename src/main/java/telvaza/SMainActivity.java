/*
 * Unpacks an archive shipped as the "files" asset into the app's external files directory, then
 * hands creation to the native onCreate. writeData copies the asset to a temporary d.zip and calls
 * unZip, which writes each entry through writeToFile and then creates the .outData flag. Because
 * the flag is created only after every entry is written, later launches skip extraction. The
 * static block registers the native method bindings with the runtime.
 */
package telvaza;

import android.app.ProgressDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipFile;

public class SMainActivity
	extends crc64e8b22d3833b21ea5.MainActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\n" +
			"";
		mono.android.Runtime.register ("StardewModdingAPI.SMainActivity, StardewModdingAPI", SMainActivity.class, __md_methods);
	}


	public SMainActivity ()
	{
		super ();
		// Activation runs only for this exact class, so subclasses skip it.
		if (getClass () == SMainActivity.class)
			mono.android.TypeManager.Activate ("StardewModdingAPI.SMainActivity, StardewModdingAPI", "", this, new java.lang.Object[] {  });
	}

	// Extracts the bundled "files" asset archive once; the ".outData" flag file marks completion.
	protected void writeData() {
		var filesDir = getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable, and then nothing is
		// extracted.
		if (filesDir != null) {
			var flagFile = new File(filesDir.getAbsolutePath(), ".outData");
			// Extraction runs again when the flag is missing or is a directory, so an interrupted
			// run that never reached the flag repeats on the next launch.
			if (!flagFile.exists() || !flagFile.isFile()) {
				var archiveCopy = new File(filesDir.getAbsolutePath(), "d.zip");
				var progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("解压资源中 请稍后...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				try (var in = getAssets().open("files")) {
					writeToFile(in, archiveCopy);
					unZip(new ZipFile(archiveCopy), filesDir.getAbsolutePath());
					archiveCopy.delete();
				} catch (Exception e) {
					// Failures are rethrown unchecked, so onCreate stops before n_onCreate, while
					// the finally block still dismisses the dialog.
					throw new RuntimeException(e);
				} finally {
					progressDialog.dismiss();
				}
			}
		}
	}

	@Override
	public void onCreate(android.os.Bundle p0)
	{
		// Extraction runs synchronously on the calling thread and finishes before the native
		// onCreate starts.
		writeData();
		n_onCreate(p0);
	}

	private native void n_onCreate(android.os.Bundle p0);


	@Override
	public void onRequestPermissionsResult(int p0, java.lang.String[] p1, int[] p2)
	{
		n_onRequestPermissionsResult(p0, p1, p2);
	}

	private native void n_onRequestPermissionsResult(int p0, java.lang.String[] p1, int[] p2);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}

	public void unZip(ZipFile file, String unzipDirPath) throws Exception {
		try (file) {
			// The trailing separator lets entry names join directly onto the target, so "/data/x"
			// and "a/b.txt" give "/data/x/a/b.txt".
			if (!unzipDirPath.endsWith(File.separator)) {
				unzipDirPath += File.separator;
			}
			var entries = file.entries();
			while (entries.hasMoreElements()) {
				var entry = entries.nextElement();
				var unzipFile = new File(unzipDirPath + entry.getName());
				if (entry.isDirectory()) {
					unzipFile.mkdirs();
				} else {
					// Parent folders are not created here, so a file entry needs its directory
					// entry to come earlier in the archive.
					writeToFile(file.getInputStream(entry), unzipFile);
				}
			}
			new File(unzipDirPath, ".outData").createNewFile(); //create flag file
		}
	}

	public void writeToFile(InputStream in, File file) throws Exception {
		byte buf[] = new byte[1024];
		int len;

		try (var bufferedIn = new BufferedInputStream(in); var fos = new FileOutputStream(file)) {
			try (var bos = new BufferedOutputStream(fos, buf.length)) {
				// read returns -1 at end of stream, and each chunk of up to 1024 bytes is written
				// as soon as it is read.
				while ((len = bufferedIn.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
				bos.flush();
			}
		}
	}

}
