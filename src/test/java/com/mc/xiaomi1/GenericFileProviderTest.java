package com.mc.xiaomi1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.StorageEntry;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * How GenericFileProvider gives the app's files to other apps: as content addresses of its
 * authority, for the folders its paths resource names.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericFileProviderTest {

    private Context context;

    /**
     * FileProvider keeps the folders of an authority for the whole process, and each test gets
     * other folders: a test that shares files forgets those of the tests before it.
     */
    public static void forgetProviderFolders() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void registerProvider() throws ReflectiveOperationException {
        forgetProviderFolders();
        // As the manifest entry declares it.
        context = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = GenericFileProvider.getAuthority(context);
        info.name = GenericFileProvider.class.getName();
        info.packageName = context.getPackageName();
        info.applicationInfo = context.getApplicationInfo();
        info.grantUriPermissions = true;
        info.metaData = new Bundle();
        info.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.part0c_file_paths);
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
    }

    @Test
    public void filesOfTheSharedFoldersGetAContentAddressOtherFilesAreRefusedDocumentsKeepTheirs() {
        Uri uri = GenericFileProvider.getUriForFile(context, new File(context.getCacheDir(), "wfUpload"));
        assertEquals("content", uri.getScheme());
        assertEquals(context.getPackageName() + ".fileprovider", uri.getAuthority());
        assertEquals("/cache/wfUpload", uri.getPath());
        File file = new File(context.getFilesDir(), "export.gpx");
        assertEquals(GenericFileProvider.getUriForFile(context, file), GenericFileProvider.getEntryUri(context, new StorageEntry(file)));
        assertThrows(IllegalArgumentException.class, () -> GenericFileProvider.getUriForFile(context, new File("/proc/version")));
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aexport.gpx");
        assertEquals(document, GenericFileProvider.getEntryUri(context, new StorageEntry(DocumentFile.fromSingleUri(context, document))));
    }
}
