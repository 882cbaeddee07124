/*
 * Queues feature reports onto one background handler thread, stores them in FeatureDatabase and
 * sends batches through the shark service under time, network and size limits. The reporting,
 * clearing, scheduling and black-list calls only post Messages; FeatureHandler does the database,
 * file and send work in message order. A send picks records by report type in a fixed priority
 * through getSendList, trims them to a byte budget, and marks itself in progress until
 * MSG_SHARK_CALLBACK or a delayed MSG_CANCEL_SHARK clears the flag. getInstance must run before
 * the instance methods, because the private constructor creates the static handler they all post
 * to.
 */
package app.report.tunnel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.IThreadPoolService;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.ep.commonbase.api.AppContext;
import com.tencent.ep.commonbase.utils.FileUtil;
import com.tencent.ep.commonbase.utils.NetworkUtil;
import com.tencent.ep.commonbase.utils.SDKUtil;
import com.tencent.ep.featurereport.Protocol.Feature.CSFeature;
import com.tencent.ep.featurereport.Protocol.Feature.FeatureBlackList;
import com.tencent.ep.featurereport.Protocol.Feature.FeatureInfo;

import app.report.tunnel.FeatureDatabase.FeatureRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;

/**
 * Singleton; its instance methods post to the static mHandler, which exists only once
 * InstanceHolder has built the instance.
 */
public class FeatureTunnel {
	public static final String TAG = "FeatureTunnel";
	public static final int SHARK_CMD_ID = 3651;
	
	private static final int MSG_INIT = 1;
	private static final int MSG_SAVE_FEATURE = 2;
	private static final int MSG_REMOVE_FEATURE = 3;
	private static final int MSG_SHARK_FEATURE = 4;
	private static final int MSG_SHARK_CALLBACK = 5;
	private static final int MSG_CANCEL_SHARK = 6;
	private static final int MSG_SET_BLACK_LIST = 8;
	private static final int MSG_LOAD_BLACK_LIST = 9;
	private static final int MSG_RESERVED = 10;
	private static final int MSG_SHARK_RETRY = 11;
	
	/**
	 * Ten minutes; two non-forced sends closer together than this are dropped in
	 * MSG_SHARK_FEATURE.
	 */
	private static final int SHARK_MIN_INTERVAL_SECONDS = 10 * 60;
	/**
	 * Upper bound on records taken from the database per send; a successful send that used all of
	 * it schedules a forced retry.
	 */
	private static final int MAX_FEATURE_COUNT = 200;
	/**
	 * Byte budget for one request: a record is added only while the running total stays below
	 * 1,024,000 bytes.
	 */
	private static final int MAX_REQUEST_BYTES = 1000 * 1024;
	
	private static final int TUNNEL_OPEN = 0;
	private static final int TUNNEL_CLOSED = 1;
	private static final int REPORT_MODE_ADD_UP = 4;
	private static final int FLAG_REPORT_FORCE = 1;

	/**
	 * The day is cut into blocks of 14400 seconds; allowNonInstantReport compares the current
	 * block with the block of the last successful send.
	 */
	private static final int BLOCK_SECONDS = (4*60*60); // 4 hours
	private static final String BLACK_LIST_KEY = "feablcklist";
	private static final String BLACK_LIST_FILE = "fea_blck.dat";
	private static final boolean LOG_TO_FILE_ENABLED = false;
	
	/**
	 * Created by the private constructor; static so the static helpers and FeatureHandler can post
	 * to it. It is null until getInstance has run.
	 */
	private static Handler mHandler;
	

	static boolean logEnabled = true; 
	
	/**
	 * Removes both log files from StoragePaths.packageNameFile when logging is on; a failed delete
	 * is ignored.
	 */
	private static void deleteOldLogs() {
		if(logEnabled) {
			File f = new File(StoragePaths.packageNameFile, "fealog.dat");
			if(f.exists()) {
				try {
					f.delete();
				}
				catch(Exception ex) {}
			}
			
			File ff = new File(StoragePaths.packageNameFile, "feaAnalyze.csv");
			if(ff.exists()) {
				try {
					ff.delete();
				}
				catch(Exception ex) {}
			}
		}
	}
	
	/**
	 * Epoch seconds truncated to int; every record time, block and day boundary in this class is
	 * built from this value.
	 */
	public static int nowSeconds() {
		return (int)(System.currentTimeMillis()/1000);
	}
	
	/**
	 * Loaded from BLACK_LIST_FILE by MSG_LOAD_BLACK_LIST and changed by MSG_SET_BLACK_LIST; null
	 * means nothing is blocked.
	 */
	private static FeatureBlackList blackList = null;
	/**
	 * Starts at 0, so the first send is never throttled: abs(now - 0) is far above ten minutes.
	 */
	private static int lastSharkTime;
	/**
	 * Offset within a block after which the next block may send non-instant records; read lazily
	 * from the value stored under "ak".
	 */
	private static int triggerSecondsInBlock = -1;
	/**
	 * 1 while a send awaits its result; the callback and the cancel message both reset it to 0.
	 */
	private static int sharkInProgress = 0;
	private static int daySegTime = -1;
	
	/**
	 * Rereads the value stored under "an" on every call; a value outside 1..86399 is replaced by
	 * TimeUtil.randomTimeOffset(1, 20) and saved, so one device keeps a stable offset.
	 */
	private static synchronized int getDaySegTime() {
		daySegTime = ConfigStore.getInstance().getInt("an", -1);
		
		if(daySegTime <= 0 || daySegTime >= 86400) {
			daySegTime = TimeUtil.randomTimeOffset(1, 20);
			ConfigStore.getInstance().putInt("an", daySegTime);
		}
		
		if(logEnabled) {
			log("-getDaySegTime|"+daySegTime);
		}
		return daySegTime;
		
	}
	
	
	/**
	 * Reads cloudControl, written by setCloudControlSet; it returns true only when the flag equals
	 * 1.
	 */
	private static boolean isCloudInstantEnabled() {
		if(cloudControl != null && cloudControl.cloudInstantEnabled == 1) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * From API 24 the answer is always true. Below that, sending is refused during the first
	 * getDaySegTime() seconds of the local day, e.g. with an offset of 3000, at 00:40 (2400 s) it
	 * is false and at 00:55 (3300 s) true.
	 */
	private static boolean allowSharkByInterval(int now) {
		boolean allow = true;
		
		// Android 7.0 (API 24) and above are not limited
		if(SDKUtil.getSDKVersion() >= 24) {
			allow = true;
		}else {
			int secondsOfRef = now - todayStartSeconds(now);
			if(secondsOfRef <= getDaySegTime()) {
				allow = false;
			}
		}
		return allow;
	}
	
	private static String intToString(int array) {
		try {
			return Integer.toString(array);
		}
		catch(Exception ex) {
			return "";
		}
	}
	
	@SuppressWarnings("unchecked")
	private static ArrayList<FeatureRecord> getSendList(int maxCount,  int now, boolean allowLowTypeSend, boolean allowDaily) {
		if(maxCount <= 0) {
			if(logEnabled) {
				log("-getSendList, maxCount <= 0");
			}
			return null;
		}
		
		// get today of begin time
		int today = todayStartSeconds(now);
		
		if(logEnabled) {
			log("-getSendList|"+now+"|today begin @ " + today + "(" + TimeUtil.formatDateTime(today * 1000L) + ")");
		}
		
		ArrayList<FeatureRecord> records = new ArrayList<FeatureRecord>();	
		
		int left = 0;
		
		ArrayList<FeatureRecord> unloadRecords = null;
		
		// 1. instant
		left = maxCount - records.size();
		if(left > 0) {
			unloadRecords = FeatureDatabase.getInstance().queryRecords("f=1 AND g=0", left);
			if(unloadRecords != null && unloadRecords.size() > 0) {
				records.addAll(unloadRecords);
				
				if(logEnabled) {
					log("-getSendList|"+now+"|TYPE_INSTANT feature count:"+unloadRecords.size());
				}
			}
		}
		
		// 2. single report
		left = maxCount - records.size();
		if(left > 0) {
			unloadRecords = FeatureDatabase.getInstance().queryRecords("f=2 AND g=0", left);
			if(unloadRecords != null && unloadRecords.size() > 0) {
				records.addAll(unloadRecords);
				
				if(logEnabled) {
					log("-getSendList|"+now+"|TYPE_SINGLE feature count:"+unloadRecords.size());
				}
			}
		}
		
		// 3. repeat state (daily) report
		left = maxCount - records.size();
		
		if(left > 0) {
			if(logEnabled) {
				log("-getSendList|allow report TYPE_REPEAT_STATE ? " + allowDaily);
			}
			
			ArrayList<FeatureRecord> sectRecords = null;
			String repeatStrSql = "";
			
			// With allowDaily the f=8 filter takes rows whose g lies before today's start or after
			// the end of today; without it only rows with g=0.
			if(allowDaily) {
				repeatStrSql = "f=8 AND (g<" + today + " OR g>" + (today + 86400) + ")";
			}
			else {
				repeatStrSql = "f=8 AND g=0";
			}
			
			sectRecords  = FeatureDatabase.getInstance().queryRecords(repeatStrSql, left);
			if(sectRecords != null && sectRecords.size() > 0) {
				records.addAll(sectRecords);
			
				if(logEnabled) {
					log("-getSendList|"+now+"|TYPE_REPEAT_STATE feature count:"+sectRecords.size());
				}
			}
		}

		// 4. cloud instant and add up
		
		if(logEnabled) {
			log("-getSendList|allow report TYPE_ADD_UP ? " + allowLowTypeSend);
		}
		
		left = maxCount - records.size();
		if(left > 0) {
			boolean enabled = isCloudInstantEnabled();
			// The f=22 rows are taken when the cloud flag is on or when low-priority sending is
			// allowed; the f=4 rows below need allowLowTypeSend.
			if(enabled || allowLowTypeSend) {
				ArrayList<FeatureRecord> c_instant_records = FeatureDatabase.getInstance().queryRecords("f=22 AND g=0", left);
				if(c_instant_records != null && c_instant_records.size() > 0) {
					records.addAll(c_instant_records);

					if(logEnabled) {
						log("-getSendList|"+now+"|TYPE_CLOUD_INSTANT("+(enabled?"enable":"disable")+") feature count:"+c_instant_records.size());
					}
				}
			}
		}
		
		if(allowLowTypeSend) {
			left = maxCount - records.size();
			if(left > 0) {
				ArrayList<FeatureRecord> addUpRecords = FeatureDatabase.getInstance().queryRecords("f=4 AND g=0", left);
				if(addUpRecords != null && addUpRecords.size() > 0) {
					records.addAll(addUpRecords);

					if(logEnabled) {
						log("-getSendList|"+now+"|TYPE_ADD_UP feature count:"+addUpRecords.size());
					}
				}
			}
		}
		
		return records;
	}
	
	public static FeatureTunnel getInstance() {
		return InstanceHolder.instance;
	}
	
	/**
	 * Multiplies by 1000L so the int seconds value is widened before it could overflow; the result
	 * is the start of that local day in epoch seconds.
	 */
	public static int todayStartSeconds(int seconds) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(seconds * 1000L);
		
		return (int)(DateUtil.startOfDay(calendar).getTimeInMillis() / 1000L);
	}
	
	/**
	 * Appends one CSV line per reported feature to feaAnalyze.csv when logging is on.
	 */
	private static void writeAnalyzeLog(String content) {
		if(logEnabled) {
			File file = new File(StoragePaths.packageNameFile, "feaAnalyze.csv");
			FeatureLog.writeLog(file, content + "\r\n");
		}
	}
	
	/**
	 * Reverses joinIntList; entries that fail Integer.valueOf are logged and skipped, so "1,x,3"
	 * gives [1, 3]. An empty or null text gives null.
	 */
	private static ArrayList<Integer> parseIntList(String text) {
		if(TextUtils.isEmpty(text)) {
			return null;
		}
		
		ArrayList<Integer> ret = null ;
		
		String[] arrayStr = text.split(",");
		
		if(arrayStr != null && arrayStr.length > 0) {
			ret = new ArrayList<Integer>();
			
			for(int i = 0 ; i < arrayStr.length ; i++) {
				try {
					ret.add(Integer.valueOf(arrayStr[i]));
				}
				catch(Exception ex) {
					if(logEnabled) {
						log("stringToIntList, err: " + text);
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Reverses joinStrList by splitting on commas; an empty or null text gives null.
	 */
	private static ArrayList<String> parseStringList(String text) {
		if(TextUtils.isEmpty(text)) {
			return null;
		}
		
		ArrayList<String> ret = null;
		
		String[] arrayStr = text.split(",");
		
		if(arrayStr != null && arrayStr.length > 0) {
			ret = new ArrayList<String>();
			
			for(int i = 0 ; i < arrayStr.length ; i++) {
				ret.add(arrayStr[i]);
			}
		}
		
		return ret;
	}
	
	/**
	 * Decides whether lower-priority records may go out now: on WiFi it may answer true at once,
	 * otherwise it uses the 4-hour block rule. A value of 0 stored under "bb" turns the WiFi
	 * shortcut off.
	 */
	private static synchronized boolean allowNonInstantReport(int now) {
		boolean wifiActive = NetworkUtil.isWifiActive();
		if (wifiActive){
			int ChargeAndWifiFlag = ConfigStore.getInstance().getInt("bb", 1);
			if(ChargeAndWifiFlag == 0){
				wifiActive = false;
			}
			FeatureLog.d(TAG,"[KEY_FEATURE_TUNNEL_REPORT]flag = " + ChargeAndWifiFlag + ", WiFi下是否允许立即上报累积型统计点？ " + (ChargeAndWifiFlag == 0 ? "关/不允许" : "开"));
		}//end if (wifiActive)
		if(wifiActive) {
			// allowed on WiFi unless still within the first limitSeconds of the day
			boolean bTime = true;
			try{
				int beginTimeofToday = todayStartSeconds(now);
				int secondsOfToday = (now - beginTimeofToday);
				int limitSeconds = 3600 * 5; // 5 hours
				if(secondsOfToday < limitSeconds) {
					// Only inside the first five hours the WiFi shortcut waits for the device
					// offset modulo 18000 s: an offset of 20000 gives 2000, so WiFi at 1500 s into
					// the day falls through to the block rule and at 2500 s returns true.
					limitSeconds = getDaySegTime()%limitSeconds;
					if(logEnabled) {
						log("secondsOfToday: " + secondsOfToday + ", limitSeconds: "+limitSeconds);
					}
					if(secondsOfToday < limitSeconds) {
						bTime = false;

						try {
							if(logEnabled) {
								log("-getSendList|allowNonInstant ? wifi actived ? current time: " + now + "(" + TimeUtil.formatDateTime(now * 1000L) + ") between (" +
										TimeUtil.formatDateTime(beginTimeofToday * 1000L) + " , " + TimeUtil.formatDateTime((limitSeconds + beginTimeofToday) * 1000L) + ")");
							}
						} catch (Exception e) {

						}
					}
				}
			} catch (Exception e){

			}

			if(bTime) {
				if(logEnabled) {
					log("-getSendList|allowNonInstant ? true, wifi actived");
				}
				return true;
			}
		}
		
		if(triggerSecondsInBlock <= 0) {
			triggerSecondsInBlock = ConfigStore.getInstance().getInt("ak", -1);
			// A stored value of 0 or below, or above 14400, is replaced by
			// TimeUtil.randomTimeOffset(0, 4) and saved.
			if(triggerSecondsInBlock <= 0 || triggerSecondsInBlock > BLOCK_SECONDS) {
				triggerSecondsInBlock = TimeUtil.randomTimeOffset(0, BLOCK_SECONDS / 3600);
				
				ConfigStore.getInstance().putInt("ak", triggerSecondsInBlock);
			}
		}
	
		int today = todayStartSeconds(now);
		
		int secondsOfToday = now - today;
		// block counts 14400-second blocks since the epoch, while secondsInBlock below is taken
		// from the local seconds of today.
		long block = now / BLOCK_SECONDS;
		long lastBlock = ConfigStore.getInstance().getLong("al", 0);
		
		long secondsInBlock = secondsOfToday % BLOCK_SECONDS;
	
		log("-getSendList|allowNonInstant ? secondsOfToday: " + secondsOfToday + ", block: "+block+", lastBlock: "+lastBlock + ", secondsInBlock: "+secondsInBlock+", triggerSecondsInBlock: "+triggerSecondsInBlock);
		
		boolean allow = false;
		
		// Two or more blocks after the last successful send always allows; e.g. lastBlock 5 and
		// block 7. In the next block, block 6, it allows only once secondsInBlock passes
		// triggerSecondsInBlock, e.g. 1200 > 900.
		if(block - lastBlock > 1) {
			allow = true;
		}
		else if(block - lastBlock == 1) {
			if(secondsInBlock > triggerSecondsInBlock) {
				allow = true;
			}
		}
		else {
			if(block > 0) {
				// clock is more than a day behind the last reported block
				if(block < lastBlock - 24 / (BLOCK_SECONDS/3600)) {
					allow = true;
				}
			}
		}
		
		return allow;
	}
	
	/**
	 * Drops any pending send and posts a new one in 10 seconds, so calls within that window
	 * collapse into one. arg2 is not set to FLAG_REPORT_FORCE, so the ten-minute interval still
	 * applies.
	 */
	public void scheduleShark(int caller) {
		mHandler.removeMessages(MSG_SHARK_FEATURE);
		
		Message msg = Message.obtain();
		msg.what = MSG_SHARK_FEATURE;
		msg.arg1 = caller;
		
		mHandler.sendMessageDelayed(msg, 10000L); 
	}
	
	/**
	 * Packs the values into a FeatureInfo stamped with the current second and hands it to
	 * MSG_SAVE_FEATURE with the time in arg1 and reportType in arg2; all storage happens later on
	 * the handler thread.
	 */
	public void reportFeature(int pluginID, int pluginVersion, int featureID, ArrayList<Integer> intArray, ArrayList<String> stringArray, int reportType) {
		int now = nowSeconds();
		
		FeatureInfo feature = new FeatureInfo();
		feature.featureId = featureID;
		feature.intValues = intArray;
		feature.strValues = stringArray;
		feature.timestamp = now;
		feature.pluginId = pluginID;
		feature.pluginVer = pluginVersion;
		
		Message msg = Message.obtain();
		msg.what = MSG_SAVE_FEATURE;
		msg.arg1 = now;
		msg.arg2 = reportType;
		msg.obj = feature;
		
		mHandler.sendMessage(msg);
		
		if(logEnabled) {
			String intArraysStr = joinIntList(intArray);
			String stringArraysStr = joinStrList(stringArray);
			
			// Logging-only size estimate: 8 bytes, plus 4 per int, plus the joined string length
			// minus its separators. Ints [1,2] and strings ["ab","c"] give 8 + 8 + 3 = 19.
			int validRecordBytes = 8;
			
			if(intArray != null) {
				validRecordBytes += (intArray.size() * 4);
			}
			
			if (!TextUtils.isEmpty(stringArraysStr)){
				validRecordBytes += (stringArraysStr.length() - (stringArray.size()-1));
			}
			
			if(logEnabled) {
				long millioSeconds = now*1000L;
				
				log("+reportFeature[piId:"+pluginID+"|piVer:"+pluginVersion+"|featureId:"+featureID+"|reportType:"+reportType+"|recordTime:"+now+"("+TimeUtil.formatDateTime(millioSeconds)+"),intValues:" + 
							intArraysStr + ",strValues:"+stringArraysStr+"]");
				
				writeAnalyzeLog(TimeUtil.formatDateTime(millioSeconds) + "," + pluginID + "," + pluginVersion + "," + featureID + "," + reportType + "," + validRecordBytes + "," + intArraysStr + "," + stringArraysStr);
			}
		}
	}
	
	
	/**
	 * Defaults of 0 and 0 mean the tunnel is open and cloud-instant sending is off until
	 * setCloudControlSet is called.
	 */
	private static class CloudControlSet{
		public int cloudInstantEnabled = 0;
		public int tunnelStatus = 0;
	}
	private static CloudControlSet cloudControl = new CloudControlSet();
	
	/**
	 * Starts the worker thread and queues MSG_INIT, so the black list loads before the first
	 * queued message is handled.
	 */
	private FeatureTunnel() {
		HandlerThread mainHandlerThread = ((IThreadPoolService)ServiceCenter.get(IThreadPoolService.class)).newFreeHandlerThread("FeatureHandler");
		mainHandlerThread.start();
		
		mHandler = new FeatureHandler(mainHandlerThread.getLooper());
		
		mHandler.sendEmptyMessage(MSG_INIT);
	}
	
	
	/**
	 * Snapshot of one send: its time and caller, the type bits (3, plus 4 when non-instant records
	 * are allowed and 8 when the interval check passes) and the records sent.
	 */
	static class SharkTask{
		public int time;
		public int caller;
		public int type;
		public ArrayList<FeatureRecord> data;

		private SharkTask() {}
	}
	
	/**
	 * The holder loads on the first getInstance call, so the handler thread is created once, at
	 * that point.
	 */
	private static class InstanceHolder{
		private static final FeatureTunnel instance = new FeatureTunnel();
	}
	
	/**
	 * Linear scan of the list; false when no list is loaded.
	 */
	private static boolean isInBlackList(int featureId){
		boolean ret = false;
		if(blackList != null && blackList.idValues != null) {
			for(Integer which : blackList.idValues) {
				if(which == featureId) {
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}
	
	
	/**
	 * Runs every message on the FeatureHandler thread, so saves, sends, callbacks and black-list
	 * changes run one after another.
	 */
	static class FeatureHandler extends Handler{
		public FeatureHandler(Looper looper) {
			super(looper);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_INIT:{
				Message msgSend = Message.obtain();
				msgSend.what = MSG_LOAD_BLACK_LIST;
				
				// Put at the front so the black list is loaded before any save or send message
				// queued meanwhile.
				mHandler.sendMessageAtFrontOfQueue(msgSend);	
			}
			break;
			case MSG_SAVE_FEATURE:{
				// A closed tunnel drops the report: nothing is written to the database.
				if(cloudControl.tunnelStatus != TUNNEL_OPEN) {
					if(logEnabled) {
						log("-doSaveFeature,Tunnel is CLOSED!!!");
						FeatureLog.i(TAG, "-doSaveFeature,Tunnel is CLOSED!!!");
					}
					
					return;
				}

				int reportType = msg.arg2;
				FeatureInfo feature = (FeatureInfo)msg.obj;
				
				if(feature != null) {
					if(isInBlackList(feature.featureId)) {
						if(logEnabled) {
							log("-doSaveFeature," + feature.featureId + " is in black list");
							FeatureLog.i(TAG, "-doSaveFeature," + feature.featureId + " is in black list");
						}
						
						return;
					}
										
					FeatureRecord record = new FeatureRecord();
					record.featureId = feature.featureId;
					record.recordTime = feature.timestamp;
					record.count = 1;
					record.intValues = joinIntList(feature.intValues);
					record.strValues = joinStrList(feature.strValues);
					record.reportType = reportType;
					record.reportTime = 0;
					record.pluginId = feature.pluginId;
					record.pluginVer = feature.pluginVer;

					// 保存并更新记录
					boolean ret = false;
					// instant, cloud instant or add up
					if (reportType == 1 || reportType == 22 || reportType == 4){
						// records without values that are not reported at once are merged into today's record
						if((feature.intValues == null && feature.strValues == null) && !( reportType == 1 || (reportType == 22 && isCloudInstantEnabled()))) {
							int today = todayStartSeconds(record.recordTime);
							String repeatStrSql = "a="+record.featureId+" AND (b>="+today+" AND b<"+(today + 86400)+")";
							ArrayList<FeatureRecord> recordArrayList = FeatureDatabase.getInstance().queryRecords(repeatStrSql, 0);

							if(recordArrayList != null && recordArrayList.size() > 0) {
								int i = 0;
								for(FeatureRecord r : recordArrayList) {
									if(i==0){
										record.count = r.count + 1;
										record.reportTime = r.reportTime;
										FeatureDatabase.getInstance().deleteRecord(r, false);
									}else{
										FeatureDatabase.getInstance().deleteRecord(r, false);
									}
									i++;
								}
							}
						}
						ret = FeatureDatabase.getInstance().saveRecord(record);
						if(logEnabled){
							if(reportType == 1){
								log("-doSaveFeature,"+record.featureId + ",instant now report");
							}else if(reportType == 4) {
								log("-doSaveFeature,"+record.featureId + ",addup report");
							}else if(reportType == 22) {
								if(isCloudInstantEnabled()) {
									log("-doSaveFeature,"+record.featureId + ",cloud instant now report");
								}else {
									log("-doSaveFeature,"+record.featureId + ",cloud instant addup report");
								}
							}
						}
						
					}else if(reportType == 2) {
						boolean bRecord = false;
						int i = 0;

						int today = todayStartSeconds(record.recordTime);
						String s = "a="+record.featureId+" AND (b>="+today+" AND b<"+(today + 86400)+")";
						ArrayList<FeatureRecord> recordArrayList = FeatureDatabase.getInstance().queryRecords(s, 0);

						if(recordArrayList != null && recordArrayList.size() > 0) {
							i=0;
							for(FeatureRecord r : recordArrayList) {
								if(i==0){
									bRecord = true;
									record.reportTime = r.reportTime;
								}else{
									FeatureDatabase.getInstance().deleteRecord(r, false);
								}
								i++;
							}
						}
						if(!bRecord) {
							ret = FeatureDatabase.getInstance().saveRecord(record);
						}
						if(logEnabled){
							if(record.reportTime == 0){
								log("-doSaveFeature,"+record.featureId + ",single now report");
							}else{
								log("-doSaveFeature,"+record.featureId + ",single already report");
							}
						}
					}else if(reportType == 8) {
						String s = "a="+record.featureId;

						ArrayList<FeatureRecord> recordArrayList = FeatureDatabase.getInstance().queryRecords(s, 0);

						if(recordArrayList != null && recordArrayList.size() > 0 && recordArrayList.get(0) != null) {

							FeatureRecord old_record = recordArrayList.get(0);

							// When the first stored row has the same values, ignoring case, its
							// reportTime is carried over so an unchanged state is not sent again.
							// A null value on either side skips the carry-over.
							if(old_record != null && old_record.intValues != null && old_record.intValues.equalsIgnoreCase(record.intValues) &&
									old_record.strValues != null && old_record.strValues.equalsIgnoreCase(record.strValues)) {
								record.reportTime = old_record.reportTime;
							}

							if(recordArrayList.size() > 1) {
								FeatureDatabase.getInstance().deleteRecord(old_record, false);
							}
						}
						// Update first; when it returns false a new row is inserted.
						ret = FeatureDatabase.getInstance().updateRecord(record, true);

						// no record to update, insert a new one
						if(!ret) {
							ret = FeatureDatabase.getInstance().saveRecord(record);
						}
							if(logEnabled){
								if(!DateUtil.isSameDay(record.reportTime*1000L, record.recordTime*1000L)){
									log("-doSaveFeature,"+record.featureId + ",daily now report");
								}else{
									log("-doSaveFeature,"+record.featureId + ",daily already report");
								}
							}
					}
					
					if(logEnabled) {
						log("-doSaveFeature,ret:"+ret+","+record.toString());
					}
				}				
			}
			break;
			case MSG_REMOVE_FEATURE:{
				 Object object = msg.obj;
				 if(object != null) {
					 // Builds records holding only the feature id and passes them to updateRecords
					 // with mode 3; the plugin values are not used.
					 ArrayList<Integer> featureIds = (ArrayList<Integer>)object;
					 
					 ArrayList<FeatureRecord> records = new ArrayList<FeatureRecord>();
					 
					 for(int featureId : featureIds) {
						 FeatureRecord record = new FeatureRecord();
						 record.featureId = featureId;
						 
						 records.add(record);
					 }
					 
					 boolean ret = FeatureDatabase.getInstance().updateRecords(3, records, true);
					 
					 if(logEnabled) {
						 log("-doRemoveFeature,ret:"+ret+",[featureId:"+joinIntList(featureIds)+"]");
					 }
				 }
			}
			break;
			case MSG_SHARK_FEATURE:
			case MSG_SHARK_RETRY:{
				int caller = msg.arg1;
				
				int time = nowSeconds();
				
				// Forced retries skip this check. Math.abs also throttles when the clock moved
				// backwards: last send at 1000 and now 1300 differ by 300 < 600, so the message is
				// dropped.
				if(msg.arg2 != FLAG_REPORT_FORCE && Math.abs(time - lastSharkTime) < SHARK_MIN_INTERVAL_SECONDS) {
					if(logEnabled) {
						log("-receive MSG_SHARK_FEATURE, caller: " + caller+", last shark send recently @ " + lastSharkTime 
								+ "("+TimeUtil.formatDateTime(lastSharkTime * 1000L)+")");
					}
					
					return;
				}
				
				if(logEnabled) {
					log("-receive MSG_SHARK_FEATURE @ back");
				}
				
				// Only one send may be in flight; this message is dropped and not re-queued.
				if(sharkInProgress == 1) {
					if(logEnabled) {
						log("--receive MSG_SHARK_FEATURE, another shark sending");
					}
					
					return;
				}

				if(cloudControl.tunnelStatus != TUNNEL_OPEN) {
					if(logEnabled) {
						log("Tunnel is CLOSED!!!");
						FeatureLog.i(TAG, "Tunnel is CLOSED!!!");
					}
					
					return;
				}
				
				if(logEnabled) {
					log("-doSharkFeature|MSG_SHARK_FEATURE caller: "+caller+", time: " + time +"(" +
							TimeUtil.formatDateTime(time * 1000L)
							+ ")" + "|start FLAG_REPORT_FORCE " + msg.arg2);
				}
				
				if(logEnabled) {
					log("-getSendList|"+time+"|------------------");
				}
				
				// A forced message also allows the low-priority types without consulting the WiFi
				// or block rule.
				boolean allowNonInstantReport = msg.arg2 == FLAG_REPORT_FORCE || allowNonInstantReport(time);
				boolean allowSharkByInterval = allowSharkByInterval(time);
				
				SharkTask task = new SharkTask();
				task.time = time;
				task.caller = caller;
				task.type = 3;
				if(allowNonInstantReport) {
					task.type |= REPORT_MODE_ADD_UP;
				}
				if(allowSharkByInterval) {
					task.type |= 8;
				}
				CSFeature csFeature = new CSFeature();
				
				ArrayList<FeatureRecord> list = getSendList(MAX_FEATURE_COUNT, time, allowNonInstantReport, allowSharkByInterval);
				if(list != null && list.size() > 0) {
					csFeature.vecFeature = new ArrayList<FeatureInfo>();
					
					int bytesOfRequest = 0;
					
					Iterator<FeatureRecord> iterator =   list.iterator();
					
					while(iterator.hasNext()){
						FeatureRecord record =  iterator.next();
						
						// Blocked records are removed from the send list and deleted from the
						// database, so they are never reported.
						if(isInBlackList(record.featureId)) {
							iterator.remove();

							// always clear black list records
							boolean bDelete = FeatureDatabase.getInstance().deleteRecord(record, false);

							if(logEnabled) {
								log("-doSharkFeature," + record.featureId + " is in black list, delete ? " + bDelete);
								FeatureLog.i(TAG, "-doSharkFeature," + record.featureId + " is in black list, delete ? " + bDelete);
							}
							
							continue;
						}
						
						FeatureInfo f = new FeatureInfo();
						f.featureId = record.featureId;
						f.timestamp = record.recordTime;
						f.count = record.count;
						
						f.intValues = parseIntList(record.intValues);
						f.strValues = parseStringList(record.strValues);
						f.pluginId = record.pluginId;
						f.pluginVer = record.pluginVer;
						
						int bytesOfFeature = f.toByteArray().length;
						//避免上报单个超大统计点
						if(bytesOfFeature > MAX_REQUEST_BYTES){
							boolean bDelete = FeatureDatabase.getInstance().deleteRecord(record, false);
							if(logEnabled) {
								log("-getSendList|"+time+"|feature(" + record.featureId + ")'s size is to large, deleted?"+bDelete);
							}
						}
						// Strict less-than against 1,024,000: with 1,020,000 bytes queued a
						// 5,000-byte record is removed from the list and stays unsent for a later
						// run. A record over the limit by itself was already deleted above and
						// also fails here.
						if((bytesOfRequest + bytesOfFeature) < MAX_REQUEST_BYTES) {
							bytesOfRequest += bytesOfFeature;
							
							csFeature.vecFeature.add(f);
							
							// Only records kept in the list get this time; the callback hands the
							// list to updateRecords on success.
							record.reportTime = time;
						}
						else {
							iterator.remove();
							
							if(logEnabled) {
								log("-getSendList|"+time+"|req buffer is full, feature("+record.featureId+") delay send");
							}
						}
					}
					
					// Appends a summary entry whose string is "caller" + caller + ";" + (kept
					// records + 1), e.g. caller 3 with 10 records gives "caller3;11". Its size is
					// counted after the budget check.
					if(list.size() > 0) {
						ArrayList<String> sendBackInfo = new ArrayList<String>();
						sendBackInfo.add("caller" + caller + ";" + (list.size() + 1));
						
						FeatureInfo f = new FeatureInfo();
						f.featureId = 260743;
						f.timestamp = time;
						f.count = 1;
						f.strValues = sendBackInfo;
						
						csFeature.vecFeature.add(f);
						
						bytesOfRequest += f.toByteArray().length;
					}
										
					if(logEnabled) {
						log("-doSharkFeature|"+time+"|------------------req length:"+bytesOfRequest +", feature count:"+csFeature.vecFeature.size());
					}
					
					// Nothing left after filtering: the time is recorded so the next attempt waits
					// ten minutes, and no send or cancel is scheduled.
					if(csFeature.vecFeature.size() <= 0) {
						lastSharkTime = time;
						return;
					}
					else {
						task.data = list;
						sharkInProgress = 1;
						
						((ISharkService)ServiceCenter.get(ISharkService.class)).sendShark(SHARK_CMD_ID, csFeature, null, 1024, new SharkCallback(this, task));

						Message msgCancel = null;
						
						msgCancel = Message.obtain();
						msgCancel.what = MSG_CANCEL_SHARK;
						msgCancel.arg1 = time;
	
						// Ten minutes later this clears sharkInProgress in case no callback
						// arrives, so sending cannot stay blocked.
						sendMessageDelayed(msgCancel, 600000L);

						
						if(logEnabled) {
							log("-doSharkFeature|"+time+"|send shark, count:" + csFeature.vecFeature.size());
						}
					}
					
				}else{
					lastSharkTime = time;
					if(logEnabled) {
						log("-doSharkFeature|"+time+"|no feature need to send");
					}
				}


			}
			break;
			case MSG_SHARK_CALLBACK:{
				Object object = msg.obj;
				if(object == null) {
					log("-doSharkFeature|invalid MSG_SHARK_CALLBACK");
					return;
				}

				// Expects the SharkTask built by the send in obj and the send result in arg1; 0
				// counts as success.
				SharkTask task = (SharkTask)object;
				int time = task.time;
				int caller = task.caller;
				int type = task.type;
				ArrayList<FeatureRecord> list = task.data;
				
				int ret = msg.arg1;
				
				if(logEnabled) {
					log("-doSharkFeature|"+time+"|shark back:"+ret+ ", GUID:"+((ISharkService)ServiceCenter.get(ISharkService.class)).getGuid() + ", task caller: " + caller + ", type: " + type);
				}
				
				int today = todayStartSeconds(time);
				
				if(ret == 0) {
					boolean bRet = FeatureDatabase.getInstance().updateRecords(2, list, false);
					if(logEnabled) {
						log("-doSharkFeature|"+time+"|update result:"+bRet);
					}
					
					lastSharkTime = time;
					
					
					if(logEnabled) {
						for(FeatureRecord f : list) {
							log("-doSharkFeature|"+time+"|"+f.toString());
						}
					}
					// After a success the sent f=1, f=22 and f=4 rows are deleted, and sent f=2
					// rows only when recorded outside today, so today's single rows stay as the
					// once-a-day marker.
					FeatureDatabase.getInstance().delete("f=1 AND g!=0");
					FeatureDatabase.getInstance().delete("f=22 AND g!=0");
					
					// reported single records not recorded today
					String s = "f=2 AND g!=0 AND (b<" + today + " OR b>" + (today + 86400) + ")";
					
					FeatureDatabase.getInstance().delete(s);
					
					FeatureDatabase.getInstance().delete("f=4 AND g!=0");
					
					if(logEnabled) {
						log("-doSharkFeature|"+time+"|clean db");
					}

					// A full batch of 200 suggests more rows are waiting, so a forced retry
					// follows in 10 seconds and bypasses the interval and the non-instant rule.
					if(list != null && list.size() >= MAX_FEATURE_COUNT){
						FeatureLog.i(TAG, "report again bigger than " + MAX_FEATURE_COUNT);
						Message message = Message.obtain();
						message.what = MSG_SHARK_RETRY;
						message.arg1 = task.caller;
						message.arg2 = FLAG_REPORT_FORCE;
						mHandler.sendMessageDelayed(message, 10000);
					}
				}
				
				// Cleared on any result so a failed send does not block the next one; failed
				// records keep their rows for a later send.
				sharkInProgress = 0;
				
				if(ret == 0) {
					long currentBlock = time / BLOCK_SECONDS;
					// Stores the block of this successful send; allowNonInstantReport reads it
					// back under "al".
					ConfigStore.getInstance().putLong("al", currentBlock);
				}
				
				if(logEnabled) {
					log("-doSharkFeature|"+time+"("+TimeUtil.formatDateTime(time * 1000L)+")"+"|end");
				}
			}
			break;
			case MSG_CANCEL_SHARK:{
				removeMessages(MSG_CANCEL_SHARK);
				
				Object object = msg.obj;
				
				sharkInProgress = 0;
								
				if(logEnabled) {
					log("-cancelDeadShark|"+msg.arg1+"|");
				}
			}
			break;

			case MSG_LOAD_BLACK_LIST:{
				// Reset first so a missing or unreadable file leaves no list instead of a stale
				// one.
				blackList = null;
				Object configObject = FileUtil.loadWupObjectFromFile(AppContext.context.getApplicationContext(), BLACK_LIST_KEY, BLACK_LIST_FILE, new FeatureBlackList());
				
				if(configObject != null) {
					blackList = (FeatureBlackList)configObject;
					
					if(logEnabled) {
						StringBuffer buff = new StringBuffer();
						
						if(blackList != null && blackList.idValues != null) {
							for(Integer id : blackList.idValues) {
								buff.append(id.intValue());
								buff.append(";");
							}
						}
						
						log("loadBlackList|black list contains: "+(buff.length() > 0 ? buff.toString() : "none"));
					}
				}
			}
			break;
			case MSG_SET_BLACK_LIST:{
				try {
					// 1: add to black list, 2: remove from black list
					int action = msg.arg1;
					// obj is a ';'-separated id string; arg1 1 adds and 2 removes. A non-numeric
					// id throws before the list changes, and the catch below abandons the whole
					// request.
					String arg = (String)msg.obj;
					
					if(logEnabled) {
						log("setBlackList|"+(action == 1 ? "add to" : (action == 2 ? "remove from" : "invalid"))+" black list: "+ (!TextUtils.isEmpty(arg) ? arg : "null"));
					}
					
					boolean isChange = false;
					
					if(!TextUtils.isEmpty(arg)) {
						ArrayList<Integer> addList = new ArrayList<Integer>();
						
						String[] idList = arg.split(";");
						if(idList != null && idList.length > 0) {
							for(int i = 0 ; i < idList.length ; i++) {
								if(!TextUtils.isEmpty(idList[i]) ) {
									addList.add(Integer.valueOf(idList[i]));
								}
							}
						}
						
						if(addList.size() > 0) {
							if(action == 1) {
								if(blackList == null) {
									blackList = new FeatureBlackList();
								}

								if(blackList.idValues == null) {
									blackList.idValues = new ArrayList<Integer>();
								}

								// Ids already present are skipped, so the list holds no duplicates
								// added through this path.
								for(int when : addList) {
									if(!isInBlackList(when)) {
										blackList.idValues.add(when);

										isChange = true;

										if(logEnabled) {
											log("setBlackList|add " + when + " to black list");
										}
									}
									else {
										if(logEnabled) {
											log("setBlackList|" + when +" already in black list");
										}
									}
								}
							}
							else if(action == 2) {
								if(blackList != null && blackList.idValues != null) {
									for(int when : addList) {
										boolean isRemove = false;

										// Removes every matching occurrence of the id, not just
										// the first.
										for(Iterator<Integer> it = blackList.idValues.iterator(); it.hasNext();) {
											if(it.next() == when) {
												isChange = true;
												isRemove = true;

												it.remove();

												if(logEnabled) {
													log("setBlackList|remove " + when + " from black list");
												}
											}
										}

										if(logEnabled && !isRemove) {
											log("setBlackList|" + when +" not in black list");
										}
									}
								}
								else {
									if(logEnabled) {
										log("setBlackList|black list is null");
									}
								}
							}
						}
					}
					
					// The file is rewritten only when something changed; it is read back by
					// MSG_LOAD_BLACK_LIST.
					if(isChange) {
						if(blackList != null && blackList.idValues != null) {
							FileUtil.writeWupDataToFile(AppContext.context.getApplicationContext(), blackList, BLACK_LIST_KEY, BLACK_LIST_FILE);
						}
					}
				}
				catch(Throwable ex) {
					if(logEnabled) {
						log("setBlackList|err: " + FeatureLog.getStackTraceString(ex));
						FeatureLog.i(TAG, "setBlackList|err: " + FeatureLog.getStackTraceString(ex));
					}
				}
			}
			break;
			}
		}
	}
	
	/**
	 * Joins with commas and no spaces, e.g. [3,7] gives "3,7"; a null or empty list gives "".
	 * parseIntList reads this form back.
	 */
	public static String joinIntList(ArrayList<Integer> intArrays) {
		StringBuilder builder = new StringBuilder("");
		
		if(intArrays != null && intArrays.size() > 0) {
			int count = intArrays.size();
			
			for(int i = 0 ; i < count ; i++) {
				builder.append(intArrays.get(i).intValue());
				if(i != count  -1) {
					builder.append(",");
				}
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Same comma form for strings; null or empty gives "".
	 */
	public static String joinStrList(ArrayList<String> strArrays) {
		StringBuilder builder = new StringBuilder("");
		
		if(strArrays != null && strArrays.size() > 0) {
			int count = strArrays.size();
			
			for(int i = 0 ; i < count ; i++) {
				builder.append(strArrays.get(i));
				
				if(i != count -1) {
					builder.append(",");
				}
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Writes the shared fields from the caller's thread; a non-zero status makes saves and sends
	 * return early on the handler thread.
	 */
	public void setCloudControlSet(int enabled,int status) {
		this.cloudControl.cloudInstantEnabled = enabled;
		this.cloudControl.tunnelStatus = status;
	}
	
	/**
	 * Posts the ids to MSG_REMOVE_FEATURE; only featureIds is read by the handler.
	 */
	public void clearFeature(int pluginID, int pluginVersion, ArrayList<Integer> featureIds) {
		int time = FeatureTunnel.nowSeconds();
		
		Message msg = Message.obtain();
		msg.what = MSG_REMOVE_FEATURE;
		msg.arg1 = time;
		msg.obj = featureIds;
		
		mHandler.sendMessage(msg);
		
		if(logEnabled) {
			log("+clearFeature[featureId:"+FeatureTunnel.joinIntList(featureIds)+",currentTime:"+time+"("+TimeUtil.formatDateTime(time * 1000L)+")]");
		}
	}
	
	/**
	 * Writes to the platform log and appends a timestamped line to fealog.dat; write failures are
	 * ignored so logging never breaks reporting.
	 */
	private static void log(String info) {
		if(logEnabled) {
			FeatureLog.i(TAG, info);
			File file = new File(StoragePaths.packageNameFile, "fealog.dat");
			try {
				FeatureLog.writeLog(file, TimeUtil.formatDateTime(System.currentTimeMillis()) + "\t    " + info + "\r\n");
			}
			catch(Exception ex) {}
		}
	}
	
	/**
	 * The action and the ';'-separated id string are passed unchanged to MSG_SET_BLACK_LIST for
	 * parsing and saving.
	 */
	public void sendBlackListChange(int action, String arg) {
		Message msg = Message.obtain();
		msg.what = MSG_SET_BLACK_LIST;
		msg.arg1 = action;
		msg.obj = arg;
		
		mHandler.sendMessage(msg);
	}
}
