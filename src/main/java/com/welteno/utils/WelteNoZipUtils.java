/*
 * Reads chosen text entries straight from a zip archive without extracting it. The body of each
 * requested entry goes to the callback, then the callback hears that the scan is finished.
 */
package com.welteno.utils;

import com.welteno.interfaces.XZIZipCallBack;
import com.welteno.model.WELTENO;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class WelteNoZipUtils {
	private static final String TAG = "WelteNoZipUtils";
 
	/**
	 * 解析zip压缩文件(不用解压),可以处理含有多级目录结构的压缩文件.
	 */
	public static void readZipFile(String path, List<String> list, XZIZipCallBack callBack) throws Exception {
		ZipFile zf = null;
        try {
        	// The archive is opened twice: ZipInputStream lists entries in stored order, and
        	// ZipFile serves each matching entry's content.
        	zf = new ZipFile(path);
        	BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path));
            ZipInputStream zis = new ZipInputStream(bis);
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
             	// Directory entries are skipped.
             	if (ze.isDirectory()) {
            	} else {
                 	WELTENO.i(TAG,"file - " + ze.getName() + " : " + ze.getSize() + " bytes");
                 	String entry_name = ze.getName();
                 	// Only entries whose full path name is in list are read; matching is exact.
                 	if (list.indexOf(entry_name) >= 0) {
                 		BufferedReader br1=new BufferedReader(new InputStreamReader(zf.getInputStream(ze)));
                 		String line = null;
                 		StringBuffer strBuf = new StringBuffer();
                 		// readLine drops line breaks and lines are appended with nothing between
                 		// them, so "a\nb" arrives as "ab".
                 		while((line = br1.readLine())!=null) {
                 			strBuf.append(line);
                 		}
                 		br1.close();	
                 		String body = strBuf.toString();
                 		callBack.doResult(entry_name, body);
                 	}
            	}
            }
            zis.closeEntry();
        } catch(Exception e) {
        	throw e;
        }
        // Reached only when no exception escapes, since the catch rethrows.
        callBack.doFinish();
    }	
}
