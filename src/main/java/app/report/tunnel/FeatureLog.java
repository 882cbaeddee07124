/*
 * Forwards logging calls to the common-base Log, first prefixing each tag with "ep-featurereport_"
 * so all entries from this module share one tag prefix. Each d, e, f, i, v and w method, with or
 * without a Throwable, rewrites only the tag. The message and throwable pass through unchanged.
 * The stack-trace, enable-check and file-writing methods delegate directly with nothing added.
 */
package app.report.tunnel;

import com.tencent.ep.commonbase.api.Log;

import java.io.File;

public final class FeatureLog {

	public static final String TAG = "ep-featurereport_";
	/**
	 * The tag is appended to TAG through "%s", so tag "Upload" becomes "ep-featurereport_Upload".
	 * A null tag becomes "ep-featurereport_null".
	 */
	private static final String format = TAG + "%s";

    public static void d(String tag, Object message) {
    	Log.d(String.format(format, tag), message);
    }

    
    public static void d(String tag, Object message, Throwable throwable) {
    	Log.d(String.format(format, tag), message, throwable);
    }

    public static void e(String tag, Object message) {
    	Log.e(String.format(format, tag), message);
    }
    
    
    public static void e(String tag, Object message, Throwable throwable) {
    	Log.e(String.format(format, tag), message, throwable);
    }

    public static void f(String tag, Object message) {
    	Log.f(String.format(format, tag), message);
    }
    
    
    public static void f(String tag, Object message, Throwable throwable) {
    	Log.f(String.format(format, tag), message, throwable);
    }
    
    
    public static String getStackTraceString(Throwable throwable) {
    	return Log.getStackTraceString(throwable);
    }
    

    public static void i(String tag, Object message) {
    	Log.i(String.format(format, tag), message);
    }
    
    
    public static void i(String tag, Object message, Throwable throwable) {
    	Log.i(String.format(format, tag), message, throwable);
    }
    
    
    public static boolean isEnable() {
    	return Log.isEnable();
    }
    
    
    /**
     * The priority is passed on as given; only the tag gets the prefix.
     */
    public static void println(int priority, String tag, String message) {
    	Log.println(priority, String.format(format, tag), message);
    }

    public static void v(String tag, Object message) {
    	Log.v(String.format(format, tag), message);
    }
    
    
    public static void v(String tag, Object message, Throwable throwable) {
    	Log.v(String.format(format, tag), message, throwable);
    }

    public static void w(String tag, Object message) {
    	Log.w(String.format(format, tag), message);
    }
    
    
    public static void w(String tag, Object message, Throwable throwable) {
    	Log.w(String.format(format, tag), message, throwable);
    }

    /**
     * Neither writeLog overload takes a tag, so no prefix is added here.
     */
    public static void writeLog(final File file, final String text) {
    	Log.writeLog(file, text);
    }
    
    
    public static void writeLog(final String msg) {
    	Log.writeLog(msg);
    }

}
