/*
 * Checks UriPathUtil.getPathFromUri for a Downloads document whose id is "raw:" followed by a
 * path. The test registers the Downloads authority as a documents provider, builds a document Uri
 * with that id, and expects the plain file path back.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriPathUtilTest {

    /** A file picked from Downloads on a recent Android, whose document id is "raw:" and its path. */
    @Test
    public void aDownloadsPickWhoseIdIsNoNumberGivesItsPath() {
        String authority = "com.android.providers.downloads.documents";
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = authority;
        downloads.providerInfo.packageName = "com.android.providers.downloads";
        downloads.providerInfo.name = "DownloadStorageProvider";
        // DocumentsContract.isDocumentUri only accepts an authority that belongs to a provider
        // answering PROVIDER_INTERFACE. Without this registration the built Uri would not count as
        // a document Uri.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);

        // The id "raw:/storage/emulated/0/Download/shop.jpg" minus its "raw:" prefix is the
        // expected path.
        Uri picked = DocumentsContract.buildDocumentUri(authority, "raw:/storage/emulated/0/Download/shop.jpg");
        assertEquals("/storage/emulated/0/Download/shop.jpg", UriPathUtil.getPathFromUri(RuntimeEnvironment.getApplication(), picked));
    }
}
