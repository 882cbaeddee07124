package app.report.tunnel;

/**
 * File names and tag used by feature reporting.
 */
public class FeatureConstants {

	public static final String TAG = "MeriDog";

	/**
	 * These are bare file names with no directory part.
	 */
	public static final String LOG_FILE_NAME = "fealog.dat";
	public static final String ANALYZE_FILE_NAME = "feaAnalyze.csv";

}
