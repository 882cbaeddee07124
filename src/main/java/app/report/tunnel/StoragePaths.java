/*
 * Resolves, once at class load, a file in the external storage root named by the literal text
 * "ProductAdapter.APP_PACKAGE_NAME".
 */
package app.report.tunnel;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    
    static String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    public static final File packageNameFile = new File(externalStorageRoot, "ProductAdapter.APP_PACKAGE_NAME");
}
