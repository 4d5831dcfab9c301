/*
 * Keeps the user-chosen backup folder and a set of indexed folder URIs in one private
 * SharedPreferences file, and resolves backup files against that folder through StorageEntry.
 * requestBackupFolder shows a notice and then launches the system folder picker with requestCode.
 * saveBackupFolderUri takes persistable read/write grants for a picked tree URI and then stores
 * it. getBackupRoot, findOrCreateBackupFile, refreshBackupFile and timestampBackups all read that
 * stored URI and fall back to the app's own files directory when none is set or it cannot be both
 * read and written. The remaining methods build fixed cache, files and external-files paths, and
 * check or request read permission according to the platform level.
 */
package app.analytics;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import app.plugin.AppUtils;
import app.lookup8.ArrayUtils;
import app.lookup8.FileUtils;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

import app.permission.PermissionManager;
import app.permission.PermissionRequest;

import app.info.Permission;
import app.info.PermissionName;
import app.info.PermissionStatus;

import app.listener.ResponseHandler;

/**
 * All members are static and there are no fields, so any state lives only in SharedPreferences and
 * on storage.
 */
public class BackupUtils {

	/**
	 * Name of the files-dir subfolder used by getSubfolder, obtained at each call by decoding a
	 * fixed string through AppUtils.decodeValue.
	 */
	public static String getSubfolderName() {
		return AppUtils.decodeValue("NmNkMjg3MmItMDI1NC00ODgyLTlkYjktMmI5YzFlMzVlNjQ1X2ljb25z");
	}

	/**
	 * Called when launching the picker throws, for example when no installed app handles
	 * ACTION_OPEN_DOCUMENT_TREE; the text comes from AppUtils.decodeMessage.
	 */
	public static void showFolderPickerError(ActivityHost host) {
		String message = AppUtils.decodeMessage(
				"T29wcy4uLiBBIGZvbGRlciBwaWNrZXIgaXMgbWlzc2luZyBvbiB5b3VyIHBob25lLCBwbGVhc2UgZW5zdXJlIGRlZmF1bHQgZmlsZSBtYW5hZ2VyIGFwcCBpcyBpbnN0YWxsZWQgb24geW91ciBwaG9uZSBvciBpbnN0YWxsIGEgY29tcGF0aWJsZSBhcHA=");
		DialogViewHelper.getInstance().showNoticeAlert(host.getContext(), message);
	}

	/**
	 * Removes the indexed URI keys for indices 1002, 1003 and 1004, which use the same prefix that
	 * saveUriAt and getBackupFile append an index to; other indices and the backup folder key are
	 * kept.
	 */
	public static void clearBackupPrefs(android.content.Context context) {
		android.content.SharedPreferences prefs = context.getSharedPreferences("b3234cbd-d8e1-4b8d-aae6-8566b1257a1d",
				android.content.Context.MODE_PRIVATE);
		prefs.edit().remove("16820d93-e0e3-4a7f-aaec-c1b976c7b8171003").remove("16820d93-e0e3-4a7f-aaec-c1b976c7b8171002")
				.remove("16820d93-e0e3-4a7f-aaec-c1b976c7b8171004").apply();
	}

	/**
	 * Stores uri under the shared prefix followed by the decimal index, so index 1003 gives the
	 * key ending in 1003. uri must not be null. No permission grant is taken here, unlike in
	 * saveBackupFolderUri.
	 */
	public static void saveUriAt(android.content.Context context, int index, android.net.Uri uri) {
		android.content.SharedPreferences prefs = context.getSharedPreferences("b3234cbd-d8e1-4b8d-aae6-8566b1257a1d",
				android.content.Context.MODE_PRIVATE);
		prefs.edit().putString("16820d93-e0e3-4a7f-aaec-c1b976c7b817" + index, uri.toString()).apply();
	}

	/**
	 * A null uri is ignored. Otherwise the app's own package is granted read and write access on
	 * the tree, a persistable grant is taken so access outlives the process, and the URI becomes
	 * the folder that getBackupRoot, hasBackupFolder and the picker's start location read.
	 */
	public static void saveBackupFolderUri(android.content.Context context, android.net.Uri uri) {
		if (uri == null) return;

		DocumentFile.fromTreeUri(context, uri);
		// keep read and write access to the chosen folder
		int flags = android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
				| android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
		context.grantUriPermission(context.getPackageName(), uri, flags);
		// Throws SecurityException when the URI was not handed over with persistable access.
		context.getContentResolver().takePersistableUriPermission(uri, flags);
		android.content.SharedPreferences prefs = context.getSharedPreferences("b3234cbd-d8e1-4b8d-aae6-8566b1257a1d",
				android.content.Context.MODE_PRIVATE);
		// Written only after both grants succeed, so an exception above leaves the previously
		// stored folder in place.
		prefs.edit().putString("35cb511f-ab35-4a3a-8d68-3214df916a13", uri.toString()).apply();
	}

	/**
	 * The picker is launched only from the dialog's confirm Runnable, so nothing is started until
	 * the user accepts the notice; the result arrives through the host's activity-result handling
	 * under requestCode.
	 */
	public static void requestBackupFolder(
			final int requestCode, 
			final ActivityHost host, 
			ValueCallback callback,
			Runnable retryCallback) {
		final android.content.Context context = host.getContext();
		UserPreferences.getInstance(context);
		
		DialogViewHelper.getInstance().showAlertWithCallback(
				context,
				context.getString(R.string.notice_alert_title),
				context.getString(R.string.folder_backup_permission_warning) + "\n"
						+ context.getString(R.string.settings_backup_folder_slow_hint),
						new Runnable() {
							@Override
							public void run() {
								android.content.Intent intent = new android.content.Intent(
										android.content.Intent.ACTION_OPEN_DOCUMENT_TREE);
								// EXTRA_INITIAL_URI needs API 26, so on older versions the picker
								// opens at its default location.
								if (android.os.Build.VERSION.SDK_INT >= 26 /* android.os.Build.VERSION_CODES.O */) {
									// Try to start in existing backup folder, if available
									String existingUriString = context.getSharedPreferences(
											"b3234cbd-d8e1-4b8d-aae6-8566b1257a1d", android.content.Context.MODE_PRIVATE)
											.getString("35cb511f-ab35-4a3a-8d68-3214df916a13", null);
									String initialUri = null;
									// With no saved folder, the start location is a fixed string
									// built from the byte table below; otherwise it is the saved
									// folder.
									if (TextUtils.isEmpty(existingUriString)) {
										initialUri = new Object() {
											public int seed;

											@Override
											public String toString() {
												seed = 1313925012;
												byte[] bytes = new byte[] { (byte) (1715343941 >>> 20),
														(byte) (946808286 >>> 16), (byte) (2145895132 >>> 1),
														(byte) (615417094 >>> 13), (byte) (399564490 >>> 1),
														(byte) (1457278497 >>> 17), (byte) (-744069954 >>> 19),
														(byte) (1196694509 >>> 21), (byte) (2122707144 >>> 13),
														(byte) (255078183 >>> 8), (byte) (1815198578 >>> 15),
														(byte) (-1212850844 >>> 23), (byte) (1840577702 >>> 18),
														(byte) (1813467425 >>> 15), (byte) (543239290 >>> 16),
														(byte) (364320536 >>> 15), (byte) (-515075423 >>> 13),
														(byte) (-1461328683 >>> 17), (byte) (-785393220 >>> 2),
														(byte) (-184437625 >>> 7), (byte) (552964690 >>> 10),
														(byte) (1261891771 >>> 2), (byte) (-647101963 >>> 22),
														(byte) (1903105414 >>> 13), (byte) (-527719994 >>> 11),
														(byte) (-866949790 >>> 8), (byte) (865155361 >>> 19),
														(byte) (1947393212 >>> 9), (byte) (1812473538 >>> 1),
														(byte) (1992340267 >>> 20), (byte) (486434069 >>> 22),
														(byte) (805755813 >>> 3), (byte) (1873366890 >>> 24),
														(byte) (1524968589 >>> 17), (byte) (-1719364882 >>> 18),
														(byte) (1358614415 >>> 9), (byte) (-1297335175 >>> 23),
														(byte) (1566762928 >>> 12), (byte) (-1620797185 >>> 16),
														(byte) (-516744224 >>> 6), (byte) (-1912189852 >>> 5),
														(byte) (-2139237038 >>> 10), (byte) (-1557893809 >>> 8),
														(byte) (-698979378 >>> 20), (byte) (-1916682787 >>> 21),
														(byte) (2053588037 >>> 12), (byte) (1161948792 >>> 5),
														(byte) (1627103613 >>> 3), (byte) (-774680759 >>> 18),
														(byte) (-1968289809 >>> 13), (byte) (2049751626 >>> 13),
														(byte) (1025067397 >>> 14), (byte) (-1082441345 >>> 3),
														(byte) (1346764224 >>> 2), (byte) (576499717 >>> 14),
														(byte) (-2041759454 >>> 13), (byte) (-1905365716 >>> 8),
														(byte) (253027523 >>> 1), (byte) (-775336157 >>> 18),
														(byte) (622153506 >>> 5), (byte) (-1735103503 >>> 18),
														(byte) (1825349206 >>> 18), (byte) (-299234900 >>> 11),
														(byte) (42135746 >>> 9), (byte) (2085952100 >>> 6),
														(byte) (845223393 >>> 16), (byte) (-1020807201 >>> 7),
														(byte) (-421919278 >>> 20), (byte) (-961275481 >>> 2),
														(byte) (-29434548 >>> 9), (byte) (-243595536 >>> 4),
														(byte) (-1113020604 >>> 4), (byte) (-86347036 >>> 14),
														(byte) (896716274 >>> 9), (byte) (1313925012 >>> 4) };
												return new String(bytes);
											}
										}.toString();
									} else {
										initialUri = existingUriString;
									}
									// When fromTreeUri gives null, no start location is set and
									// the picker uses its default.
									DocumentFile uriRef = DocumentFile.fromTreeUri(host.getContext(), android.net.Uri.parse(initialUri));
									if (uriRef != null) {
										intent.putExtra(android.provider.DocumentsContract.EXTRA_INITIAL_URI, uriRef.getUri());
									}
								}
								// Any exception from launching is caught and logged, and it is
								// reported with showFolderPickerError instead of escaping the
								// dialog callback.
								try {
									host.startActivityForResult(intent, requestCode);
								} catch (Exception ex) {
									ex.printStackTrace();
									showFolderPickerError(host);
								}
							}
						});
	}

	/**
	 * Name of the second files-dir subfolder used by getAlternateSubfolder, built from a fixed
	 * byte table at each call.
	 */
	public static String getAlternateSubfolderName() {
		return new Object() {
			public int seed;

			@Override
			public String toString() {
				seed = -677654920;
				byte[] bytes = new byte[] { (byte) (410956765 >>> 22), (byte) (-456274029 >>> 10),
						(byte) (1248351463 >>> 1), (byte) (-1537846993 >>> 12), (byte) (-585498243 >>> 22),
						(byte) (-677654920 >>> 5) };
				return new String(bytes);
			}
		}.toString();
	}

	// Appends each file's last-modified time to the backupAuto and backupInfo file names
	public static void timestampBackups(android.content.Context context) {
		// noCreate is true, so a missing backup is not created just to be renamed.
		StorageEntry nxkEntry = BackupUtils.findOrCreateBackupFile(context, "backupAuto.nxk", true);
		// Only a document-tree root yields entries whose getFile() is null; the files-dir fallback
		// sets a plain File, so local backups are never renamed.
		if (nxkEntry != null && nxkEntry.exists() && nxkEntry.getFile() == null) {
			long lastModified = nxkEntry.getDocument().lastModified();
			// The stamp is 15 characters (8 digits, an underscore, 6 digits), so backupAuto.nxk
			// becomes backupAuto followed by that stamp, then .nxk.
			String timestamp = BackupUtils.formatTimestamp(lastModified);
			nxkEntry.getDocument().renameTo("backupAuto" + timestamp + ".nxk");
			// Looked up only after the nxk rename and without creating it; each file gets the
			// stamp of its own last-modified time.
			StorageEntry infoEntry = BackupUtils.findBackupFile(context, "backupInfo.dat");
			if (infoEntry != null && infoEntry.exists() && infoEntry.getFile() == null) {
				long infoLastModified = infoEntry.getDocument().lastModified();
				infoEntry.getDocument().renameTo("backupInfo" + BackupUtils.formatTimestamp(infoLastModified) + ".dat");
			}
		}
	}

	/**
	 * Builds the path only; nothing is created on disk.
	 */
	public static File getCacheFile(android.content.Context context, String name) {
		return new File(context.getCacheDir(), name);
	}

	/**
	 * The voice assistant's spoken answer, written to the cache before it is played.
	 */
	public static File getResponseAudioFile(android.content.Context context) {
		return getCacheFile(context, "alexa_response.mp3");
	}

	public static File childFile(File root, String name) {
		return new File(root, name);
	}

	/**
	 * A null path returns null instead of the NullPointerException that new File(null) throws.
	 */
	public static File fileFromPath(String path) {
		if (path == null) {
			return null;
		}
		return new File(path);
	}

	/**
	 * getExternalFilesDir can return null when external storage is unavailable, and File with a
	 * null parent then resolves log.txt as a relative path.
	 */
	public static File getLogFile(android.content.Context context) {
		return new File(context.getExternalFilesDir(null), "log.txt");
	}

	/**
	 * A null context returns null; the marker file itself is not created here.
	 */
	public static File getCacheMarker(android.content.Context context) {
		if (context == null) {
			return null;
		}
		return new File(context.getCacheDir(), "809f5fb2-ce09-4b85-a471-c0f1b11af272");
	}

	public static File getFilesMarker(android.content.Context context) {
		return new File(context.getFilesDir(), "466dc523-b0c6-4141-b184-64a77463f28c");
	}

	/**
	 * Returns true when the read permission is already held. Otherwise it starts an asynchronous
	 * request and returns false, and callback runs later only on a grant. API 33 and above checks
	 * READ_MEDIA_IMAGES; older levels check READ_EXTERNAL_STORAGE.
	 */
	public static boolean ensureReadPermission(final android.content.Context context, Runnable callback) {
		if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */) {
			return ensureMediaPermission(context, callback);
		} else {
			return ensureStoragePermission(context, callback);
		}
	}

	public static boolean ensureStoragePermission(final android.content.Context context,
			final Runnable permissionStatusCallback) {
		// Same flow as ensureMediaPermission, but for READ_EXTERNAL_STORAGE.
		int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
		if (result != PackageManager.PERMISSION_GRANTED) {
			PermissionManager.with(context)
					.withPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
					.withListener(new ResponseHandler() {
				@Override
				public void onMessage(PermissionName permission, PermissionRequest request) {
					request.continueRequest();
				}

				@Override
				public void onAck(Permission permission) {
					// A null callback is allowed; the grant then has no follow-up action.
					Runnable callback = permissionStatusCallback;
					if (callback != null) {
						callback.run();
					}
				}

				@Override
				public void onError(PermissionStatus status) {
					// A denial only shows this notice, and the callback is not run.
					DialogViewHelper.getInstance().showNoticeAlert(context,
							"Permission denied, please grant manually from phone settings");
				}
			}).check();
			// false means pending rather than denied; callers continue from the callback.
			return false;
		}
		return true;
	}

	public static boolean ensureMediaPermission(final android.content.Context context,
			final Runnable permissionStatusCallback) {
		// Checks READ_MEDIA_IMAGES, the image-read permission used from API 33 on.
		int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES);
		if (result != PackageManager.PERMISSION_GRANTED) {
			PermissionManager.with(context)
					.withPermission(android.Manifest.permission.READ_MEDIA_IMAGES)
					.withListener(new ResponseHandler() {
				@Override
				public void onMessage(PermissionName permission, PermissionRequest request) {
					request.continueRequest();
				}

				@Override
				public void onAck(Permission permission) {
					Runnable callback = permissionStatusCallback;
					if (callback != null) {
						callback.run();
					}
				}

				@Override
				public void onError(PermissionStatus status) {
					DialogViewHelper.getInstance().showNoticeAlert(context,
							"Permission denied, please grant manually from phone settings");
				}
			}).check();
			return false;
		}
		return true;
	}

	/**
	 * Writes tempArchive into an export subfolder of the backup root, using the external files dir
	 * as the fallback root, and replaces any file with the same name. IOException from the copy
	 * propagates to the caller.
	 */
	public static void exportToFolder(android.content.Context context, File tempArchive,
			String filename) throws IOException {
		StorageEntry root = BackupUtils.getBackupRoot(context, true);
		// Use the export folder, creating it when missing
		DocumentFile parent = root.getDocument().findFile("export");
		if (parent == null || !parent.exists() || !parent.isDirectory()) {
			parent = root.getDocument().createDirectory("export");
		}
		// if target exists, delete it before creating it again
		DocumentFile target = parent.findFile(filename);
		if (target != null && target.exists()) {
			// Deleted first, because creating a document with a name that is already taken may
			// give a renamed duplicate rather than overwriting it.
			target.delete();
		}
		DocumentFile created = parent.createFile("*/*", filename);
		FileUtils.copyFileToUri(context, tempArchive, created);
	}

	// Formats timestamp in YYYYMMDD_HHMMSS format
	public static String formatTimestamp(long timestamp) {
		// A new formatter is made per call, because SimpleDateFormat is not thread-safe; it uses
		// the default locale and time zone, and HH is the 24-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return sdf.format(timestamp);
	}

	public static File getStoredDataFile(android.content.Context context) {
		// The name is decoded from Base64 at each call; this returns a path only.
		String name = new String(Base64.decode("YWxleGFfcmVzcC5tcDM=", Base64.DEFAULT));
		return new File(context.getFilesDir(), name);
	}

	// Finds a file in the folder stored for this index; forgets the folder when it no longer exists
	public static StorageEntry getBackupFile(android.content.Context context, int index, String filename) {
		// Returns null when no URI is stored for the index, when the file is missing, or when the
		// folder no longer exists. In that last case the key is cleared, so hasUriAt reports false
		// afterwards. The found entry has a null plain File.
		android.content.SharedPreferences prefs = context.getSharedPreferences("b3234cbd-d8e1-4b8d-aae6-8566b1257a1d",
				android.content.Context.MODE_PRIVATE);
		String key = "16820d93-e0e3-4a7f-aaec-c1b976c7b817" + index;
		String uriStr = prefs.getString(key, null);
		if (uriStr != null) {
			DocumentFile uriRef = DocumentFile.fromTreeUri(context, android.net.Uri.parse(uriStr));
			if (uriRef != null && uriRef.exists()) {
				StorageEntry doc = new StorageEntry(uriRef);
				return doc.findChild(filename);
			} else {
				prefs.edit().putString(key, null).apply();
				return null;
			}
		}
		return null;
	}

	/**
	 * Uses the same lookup and stale-key clearing as getBackupFile, then scans the folder's files
	 * newest first and returns the first whose lowercased name contains log.zip; both x_log.zip
	 * and LOG.ZIP.bak match. Returns null when the listing is null or nothing matches.
	 */
	public static StorageEntry findLatestLogArchive(android.content.Context context, int index) {
		android.content.SharedPreferences prefs = context.getSharedPreferences("b3234cbd-d8e1-4b8d-aae6-8566b1257a1d",
				android.content.Context.MODE_PRIVATE);
		String key = "16820d93-e0e3-4a7f-aaec-c1b976c7b817" + index;
		String uriStr = prefs.getString(key, null);
		if (uriStr != null) {
			DocumentFile uriRef = DocumentFile.fromTreeUri(context, android.net.Uri.parse(uriStr));
			if (uriRef != null && uriRef.exists()) {
				StorageEntry doc = new StorageEntry(uriRef);
				// Newest first: sort by last-modified time, then reverse
				DocumentFile[] children = doc.listChildren();
				if (children != null) {
					// Sorted ascending by lastModified and then reversed, so index 0 is the most
					// recently modified child.
					Arrays.sort(children, new Comparator<DocumentFile>() {
						@Override
						public int compare(DocumentFile a, DocumentFile b) {
							return Long.compare(a.lastModified(), b.lastModified());
						}
					});
					ArrayUtils.reverse(children);
					for (DocumentFile child : children) {
						// Subfolders are skipped even if their names contain log.zip.
						if (!child.isFile()) continue;
						String docName = child.getName().toLowerCase();
						if (docName.contains("log.zip")) {
							return new StorageEntry(child);
						}
					}
				}
			}
			else {
				prefs.edit().putString(key, null).apply();
				return null;
			}
		}
		return null;
	}

	public static File getStackTraceNotifyFile(android.content.Context context) {
		return new File(context.getExternalFilesDir(null), "stacktrace_notify.log");
	}

	// The backup folder chosen by the user, or the app's files dir when none is set or it is not accessible
	public static StorageEntry getBackupRoot(android.content.Context context, boolean external) {
		// external selects getExternalFilesDir instead of getFilesDir, and only for the fallback.
		// Only the fallback carries a plain File; a tree root has file null, which is how
		// timestampBackups tells the two apart.
		File filesDir = context.getFilesDir();
		if (external) {
			filesDir = context.getExternalFilesDir(null);
		}
		
		String rootUriStr = context.getSharedPreferences("b3234cbd-d8e1-4b8d-aae6-8566b1257a1d",
				android.content.Context.MODE_PRIVATE).getString("35cb511f-ab35-4a3a-8d68-3214df916a13", null);
		if (rootUriStr == null) {
			return new StorageEntry(DocumentFile.fromFile(filesDir), filesDir);
		}
		DocumentFile uriRef = DocumentFile.fromTreeUri(context, Uri.parse(rootUriStr));
		// The stored folder must be both readable and writable. A revoked grant falls back to the
		// local dir but leaves the stored URI in place, so hasBackupFolder still reports true.
		if (uriRef == null || !uriRef.canRead() || !uriRef.canWrite()) {
			AppUtils.decodeValue("YjYyNzI5YjUtYmQwZS00NDI1LWI4MzEtMTc5Zjk0NzhmNmJjX2dldEhvbWVEaXIgZmFpbGVk");
			return new StorageEntry(DocumentFile.fromFile(filesDir), filesDir);
		}
		return new StorageEntry(uriRef);
	}

	public static StorageEntry findBackupFile(android.content.Context context, String filename) {
		return BackupUtils.findOrCreateBackupFile(context, filename, false);
	}

	// Finds a file in the backup root; creates it there unless noCreate is set
	public static StorageEntry findOrCreateBackupFile(android.content.Context context, String filename,
			boolean noCreate) {
		// Always uses the internal files dir as the fallback. With noCreate set, a missing file
		// returns null instead of being created.
		StorageEntry doc = getBackupRoot(context, false);
		StorageEntry target = doc.findChild(filename);
		if (target != null || noCreate) {
			return target;
		}
		return doc.createChild("*/*", filename);
	}

	// Deletes an existing backup file with this name, then returns a newly created one
	public static StorageEntry refreshBackupFile(android.content.Context context, String filename) {
		// The first call creates the file if it is missing, so exists() is then true and the file
		// is deleted and created again. Either way, the caller receives a newly created file.
		StorageEntry entry = BackupUtils.findOrCreateBackupFile(context, filename, false);
		if (entry != null && entry.exists()) {
			entry.delete();
			entry = BackupUtils.findOrCreateBackupFile(context, filename, false);
		}
		return entry;
	}

	/**
	 * The parent is the files dir, which getFilesDir creates, so a single-level mkdir is enough
	 * for a missing folder.
	 */
	public static File getSubfolder(android.content.Context context) {
		File root = context.getFilesDir();
		File folder = new File(root, getSubfolderName());
		if (!folder.exists()) {
			folder.mkdir();
		}
		return folder;
	}

	/**
	 * Same as getSubfolder, but uses getAlternateSubfolderName.
	 */
	public static File getAlternateSubfolder(android.content.Context context) {
		File root = context.getFilesDir();
		File folder = new File(root, getAlternateSubfolderName());
		if (!folder.exists()) {
			folder.mkdir();
		}
		return folder;
	}

	/**
	 * True when a non-empty URI string is stored for the index. The folder itself is not checked,
	 * so a stale entry counts until getBackupFile or findLatestLogArchive clears it.
	 */
	public static boolean hasUriAt(android.content.Context context, int index) {
		return !TextUtils.isEmpty(
				context.getSharedPreferences("b3234cbd-d8e1-4b8d-aae6-8566b1257a1d", android.content.Context.MODE_PRIVATE)
						.getString("16820d93-e0e3-4a7f-aaec-c1b976c7b817" + index, null));
	}

	/**
	 * Checks only that a folder URI is stored, not that it is still accessible; getBackupRoot
	 * never clears this key.
	 */
	public static boolean hasBackupFolder(android.content.Context context) {
		return !TextUtils.isEmpty(context
				.getSharedPreferences("b3234cbd-d8e1-4b8d-aae6-8566b1257a1d", android.content.Context.MODE_PRIVATE)
				.getString("35cb511f-ab35-4a3a-8d68-3214df916a13", null));
	}

	/**
	 * Only checks and never requests; it picks the permission by platform level the same way
	 * ensureReadPermission does.
	 */
	public static boolean hasMediaPermission(android.content.Context context) {
		if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */) {
			return ContextCompat.checkSelfPermission(context,
					android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
		} else {
			return ContextCompat.checkSelfPermission(context,
					android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		}
	}
}
