/*
 * Runs a server-driven calendar reminder task: it fetches the task's settings, keeps them in
 * memory and in shared preferences, asks for calendar permission once the user has watched enough
 * rewarded ads, writes two recurring reminder events into the system calendar and claims the task
 * reward. initUrl must run first, because it sets the calendar provider URIs that every query and
 * insert uses, and it also subscribes to ad-watched events. getCalendarConfig parses the task and
 * stores it through setConfig before calling its callback, so callers read the result with
 * getConfig. createDateNotice clears earlier app events, makes sure a calendar account exists,
 * then adds each event and its reminder through insertCalendarEvent and insertEvent. The cached
 * config and the "calendar_user_checked_count" preference are the state these paths share.
 */
package com.prireto.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.alneto.events.WatchRewardAdEvent;
import com.alneto.http.bean.TaskItem;
import com.alneto.interfaces.ICalendarAccount;
import com.alneto.interfaces.ICalendarMgr;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.NetUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.prireto.PrireTo;
import com.prireto.http.packages.TaskListC2S;
import com.prireto.http.packages.TaskRewardC2S;
import com.prireto.model.task.TaskModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarMgr implements ICalendarMgr {

    /**
     * Volatile so that the double-checked locking in getInstance never hands a partly constructed
     * instance to another thread.
     */
    private static volatile CalendarMgr instance = null;

    /**
     * In-memory copy of the last fetched or restored config; it stays null until getConfig
     * restores one or a fetch succeeds.
     */
    private CalendarConfig config = null;

    //URL
    private static String CALENDAR_URL = "";
    /**
     * Like the calendars URI above, the event and reminder URIs are empty until initUrl assigns
     * them, so account, event and reminder calls must come after initUrl.
     */
    private static String CALENDAR_EVENT_URL = "";
    private static String CALENDAR_REMINDER_URL = "";

    static String TAG = "CalendarMgr";

    /**
     * The unsynchronized null test skips the lock once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static CalendarMgr getInstance(){
        if(null == instance){
            synchronized (CalendarMgr.class){
                if(null == instance){
                    instance = new CalendarMgr();
                }
            }
        }
        return instance;
    }

    private CalendarMgr(){

    }

    public void reward(){
        // Needs a config already cached or stored, since its task item id and version go into the
        // request; a reply code of 0 means the reward was granted.
        CalendarConfig config = getConfig();
        TaskRewardC2S c2s = new TaskRewardC2S();
        c2s.task_id = config.item.task_id;
        c2s.conf_ver = config.ver;
        PrireTo.getRemoteApi().taskReward(c2s).compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    if(c.code == 0){
                        // Shows the granted reward after a fixed prefix text and asks the Unity
                        // bridge to refresh its UI.
                        ToastUtils.show(TaskModel.getInstance().getRewardNoticeStr(c.data.reward,"恭喜获得:").toString());
                        Global.getUnityBridge().refreshUI();
                    }else{
                        if(Global.isAppDebugMode()){
                            ToastUtils.show("领取日历奖励失败:"+c.msg+"["+c.code+"]");
                        }
                    }
                },e->{
                    if(Global.isAppDebugMode()){
                        ToastUtils.show("领取日历奖励异常");
                    }
                });
    }

    public void getCalendarConfig(NetUtils.INetCallBack back) {
        // The task id comes from client config; a zero or negative id returns at once without
        // calling either callback, so a caller waiting on back gets no reply.
        int id = ConfigMgr.getInstance().getCalandorTask();
        if(id<=0){
            if(Global.isAppDebugMode()){
                ToastUtils.show("日历任务客户端参数没有配置");
            }
            return;
        }
        TaskListC2S c2s = new TaskListC2S();
        c2s.ids = new ArrayList<>();
        c2s.ids.add(id);
        PrireTo.getRemoteApi().taskList(c2s).compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    if(c.code==0){
                        // A successful reply with a null or empty list also calls neither
                        // callback.
                        if(c.data.list!=null && !c.data.list.isEmpty()){
                            TaskItem taskItem = c.data.list.get(0);
                            // The task's action_param holds the calendar settings as JSON; without
                            // it nothing can be parsed, so the fetch reports failure.
                            if(TextUtils.isEmpty(taskItem.action_param)){
                                ToastUtils.show("日历配置错误:action_param 没有配置");
                                back.loadFailed("服务器失败");
                                return;
                            }
                            // Values parsed from the JSON are then overlaid with the task's own
                            // title, reward amount, received flag, subtitle and the list version,
                            // so the task record wins where the JSON holds the same keys.
                            CalendarConfig config = GsonUtils.getInstance().fromJson(taskItem.action_param, CalendarConfig.class);
                            config.item = taskItem;
                            config.title = taskItem.title;
                            if(taskItem.reward!=null){
                                config.gold = taskItem.reward.getAsset();
                            }
                            config.isRewarded = taskItem.received;
                            config.desc = taskItem.sub_title;
                            config.ver = c.data.version;
                            // Storing before loadSuccess matters, because every callback here
                            // reads the new values through getConfig rather than from its
                            // argument, which is an empty string.
                            setConfig(config);
                            back.loadSuccess("");
                        }
                    }else{
                        if(Global.isAppDebugMode()){
                            ToastUtils.show(c.msg+"["+c.code+"]");
                        }
                        back.loadFailed("服务器失败");
                    }
                },e->{
                    LogUtils.i(TAG,"日历任务列表获取错误..."+e.toString());
                    if(Global.isAppDebugMode()){
                        ToastUtils.show("日历任务列表获取错误:"+e.toString());
                    }
                    back.loadFailed("服务器异常");
                });
    }

    /**
     * A null config is ignored, so a failed parse keeps the previous cache and stored JSON intact.
     */
    private void setConfig(CalendarConfig config){
        if(config!=null){
            this.config = config;
            SharedPreUtils.getInstance().putString("calendar_config", GsonUtils.getInstance().toJson(config));
        }
    }
    public CalendarConfig getConfig() {
        // After start-up the cache is empty, so it is rebuilt from the JSON saved under
        // "calendar_config"; when that yields null the method returns null and later calls retry
        // the read.
        if(config==null){
            String str = SharedPreUtils.getInstance().getString("calendar_config");
            CalendarConfig config1 = GsonUtils.getInstance().fromJson(str,CalendarConfig.class);
            setConfig(config1);
        }
        return this.config;
    }

    @Override
    public void initUrl() {
        //赋值url
        if (Build.VERSION.SDK_INT >= 8) {
            CALENDAR_URL = "content://com.android.calendar/calendars";
            CALENDAR_EVENT_URL = "content://com.android.calendar/events";
            CALENDAR_REMINDER_URL = "content://com.android.calendar/reminders";

        } else {
            CALENDAR_URL = "content://calendar/calendars";
            CALENDAR_EVENT_URL = "content://calendar/events";
            CALENDAR_REMINDER_URL = "content://calendar/reminders";
        }
        /**
         * 监听广告观看完毕事件
         */
        if(!ConfigMgr.getInstance().isCalendarOpen()){
            return;
        }
        RxBus.getInstance().toObservable(WatchRewardAdEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    //检查是否已经阅读，如果已阅读直接过滤
                    if(isUserAdChecked()){
                        return;
                    }

                  // The config is fetched again on each qualifying event, so the ad threshold and
                  // the open flag follow the server.
                  getCalendarConfig(new NetUtils.INetCallBack() {
                      @Override
                      public void loadFailed(String s) {
                          LogUtils.e(TAG,"加载日历配置文件错误");
                      }

                      @Override
                      public void loadSuccess(String s) {
                          //检查是否达到签到条件
                          CalendarConfig config = getConfig();
                          if(!config.isOpen()){
                              return;
                          }
                          if(isUserCheckMax()){
                              return;
                          }
                          // With watch_ad_count 3, events with count 1 or 2 do nothing, and count
                          // 3 or more opens the permission screen.
                          if(event.count>= config.watch_ad_count){
                              noticePermissionForCalendar();
                          }
                      }
                  });
                });
    }

    /**
     * 判断是否需要签到申请
     */
    @Override
    public void startReqPermision() {
        if(!ConfigMgr.getInstance().isCalendarOpen()){
            return;
        }
        // Uses the cached or stored config when there is one; only when none exists is it fetched,
        // and the same open and maximum checks then run in the callback before prompting.
        CalendarConfig config = getConfig();
        if(null==config){
            getCalendarConfig(new NetUtils.INetCallBack() {
                @Override
                public void loadFailed(String s) {
                    if(Global.isAppDebugMode()){
                    }
                }

                @Override
                public void loadSuccess(String s) {
                    CalendarConfig config1 = getConfig();
                    if(!config1.isOpen() ){
                        return;
                    }
                    if(isUserCheckMax()){
                        return;
                    }
                    noticePermissionForCalendar();
                }
            });
            return;
        }
        if(!config.isOpen() ){
            return;
        }
        if(isUserCheckMax()){
            return;
        }
        noticePermissionForCalendar();
    }
    /**
     * 写入日历
     */
    @Override
    public void writeCalendarTask(Context context) {
        if(!ConfigMgr.getInstance().isCalendarOpen()){
            return;
        }
        // Always fetches a fresh config before writing, then skips writing when the task is closed
        // or the counter is past its maximum; a failed fetch writes nothing.
        getCalendarConfig(new NetUtils.INetCallBack() {
            @Override
            public void loadFailed(String s) {

            }

            @Override
            public void loadSuccess(String s) {
                CalendarConfig config = getConfig();
                if(!config.isOpen() ){
                    return;
                }
                if(isUserCheckMax()){
                    return;
                }
                createDateNotice(context,config,null);
            }
        });
    }


    final void noticePermissionForCalendar(){
        // Opens the permission screen over whichever activity is current, passing the tag "pos1".
        Activity activity = Global.getApp().currentActivity();
        PermissionCalendarActivity.openActivity(activity,"pos1");
    }

    public boolean delete(Context context, long id ){
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Returns true when the provider removed at least one row for that event id.
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
        return context.getContentResolver().delete(uri, null, null) > 0;
    }

    public boolean update(Context context,long eventId){
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Returns true when the provider reports at least one updated row for that event id.
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        return context.getContentResolver().update(uri, values, null, null) > 0;
    }

    /**
     * 	判断用户是否授权写入系统日历
     *
     * 	@return -1:错误 0:授权  1:拒绝	2:弹出之前的提示
     */
    public int fetchPermission(){
        // Results are 0 when granted, 1 when not granted and Android says a rationale should be
        // shown (after an earlier denial), 2 when not granted with no rationale (a first request
        // or a permanent denial), and -1 when the check throws a runtime exception.
        Activity activity = Global.getApp().currentActivity();
        int mWriteCalendar = -1;
        try{
            mWriteCalendar = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR);
        }catch(RuntimeException e){
            e.printStackTrace();
            return -1;
        }

        if(mWriteCalendar == PackageManager.PERMISSION_GRANTED){
            return 0;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CALENDAR)){
            return 1;
        }

        return 2;
    }
    public int fetchPermission(String permission){

        // Uses the same result codes as the no-argument version, for any permission name;
        // createDateNotice requires 0 for both read and write.
        Activity activity = Global.getApp().currentActivity();
        int mWriteCalendar = -1;
        try{
            mWriteCalendar = ActivityCompat.checkSelfPermission(activity, permission);
        }catch(RuntimeException e){
            e.printStackTrace();
            return -1;
        }

        if(mWriteCalendar == PackageManager.PERMISSION_GRANTED){
            return 0;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
            return 1;
        }

        return 2;
    }
    /**
     * 	申请授权写入系统日历
     *
     */
    public void requestPermission(Activity activity,int requestCode){
        // Asks for write and read together, since createDateNotice needs both; the answer arrives
        // in the activity's permission result callback with requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR}, requestCode);
    }

    public int checkAndAddCalendarAccount(Context context,ICalendarAccount account) {
        // Returns an existing calendar id for the account; otherwise it inserts one and runs the
        // lookup again so the id comes back as an int, giving -1 when the insert fails or the
        // second lookup finds nothing.
        int oldId = checkCalendarAccount(context, account);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context, account);
            if (addId >= 0) {
                return checkCalendarAccount(context, account);
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在Calendar Account，存在多个则返回第一个ID，
     */
    private int checkCalendarAccount(Context context,ICalendarAccount account) {
        Cursor cursor = null;
        try{
            // Matches on both account name and account type; with several matching calendars the
            // first row's id is used, and a null cursor or any exception gives -1 while finally
            // still closes the cursor.
            cursor = context.getContentResolver().query(Uri.parse(CALENDAR_URL), null,
                    CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                    new String[]{account.getAccountMail(), account.getAccountType()}, null);
            if(null == cursor){
                return -1;
            }

            int count = cursor.getCount();

            if (count > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            } else {
                return -1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(cursor!=null){
                cursor.close();
            }
        }
        return -1;
    }

    private long addCalendarAccount(Context context,ICalendarAccount account) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, account.getName());
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, account.getAccountMail());
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.getAccountType());
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account.getDisplayName());
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.getAccountMail());
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDAR_URL);
        // The calendar provider accepts new calendar rows only from sync adapters, so the URI
        // marks the caller as one and names the account the row belongs to.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,"true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.getAccountMail())
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.getAccountType())
                .build();
        Uri result = null;
        long calendarId = -1;
        // A null result or a thrown exception both leave calendarId at -1, which
        // checkAndAddCalendarAccount treats as failure.
        try {
            result = context.getContentResolver().insert(calendarUri, value);
            calendarId = result != null ? ContentUris.parseId(result) : -1;
        } catch (Exception e) {
        }
        return calendarId;
    }

    /**
     * 给指定日期增加提醒事项。
     **/
    public boolean insertCalendarEvent(Context context,CalendarData data) {
        // Title and description are required; if either is empty the method returns false before
        // any account work.
        if(context==null || TextUtils.isEmpty(data.title)
                 || TextUtils.isEmpty(data.desc) ){
            return false;
        }
        // Makes sure the default account's calendar exists, but the event itself goes to
        // data.calID, which the caller sets.
        int oldId = checkAndAddCalendarAccount(context, new CalendarDefaultAccount());
        if (oldId < 0) {
            return false;
        }
        try {
            final long eventID = insertEvent(context, data);
            if (eventID <= 0) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            // The reminder fires data.noitceBeforeMiniutes minutes before the event start, as an
            // alert.
            values.put(CalendarContract.Reminders.MINUTES, data.noitceBeforeMiniutes);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

            Uri reminderUri = context.getContentResolver().insert(Uri.parse(CALENDAR_REMINDER_URL), values);
            // True only when the provider returned a reminder URI whose trailing id is not zero.
            return reminderUri != null && ContentUris.parseId(reminderUri) != 0;
        }catch (Exception e){
            LogUtils.e(TAG,e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public long insertEvent(Context context, CalendarData data){
        try {
            ContentValues values = new ContentValues();
            // Start and end are written only when positive, so a zero or negative time is left out
            // of the row.
            if(data.startMillis>0){
                values.put(CalendarContract.Events.DTSTART, data.startMillis);//开始时间
            }
            if(data.endMillis>0){
                values.put(CalendarContract.Events.DTEND, data.endMillis);
            }
            values.put(CalendarContract.Events.TITLE, data.title);
            values.put(CalendarContract.Events.DESCRIPTION, data.desc);
            values.put(CalendarContract.Events.CALENDAR_ID, data.calID);
            values.put(CalendarContract.Events.RRULE, data.rrule);
            values.put(CalendarContract.Events.EVENT_LOCATION, Global.getApp().getAppName());
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            Uri resultUri = context.getContentResolver().insert(Uri.parse(CALENDAR_EVENT_URL), values);
            // A null insert result makes parseId throw; the catch turns that, like any provider
            // error, into -1.
            return ContentUris.parseId(resultUri);
        }catch (Exception e){
            LogUtils.e(TAG,e.getMessage());
        }
         return -1;
    }

    public int deleteAll(Context context){
        // Returns 0 whatever the delete loop removed.
        deleteAllCalendarEvent(context);
        return 0;
    }

    /**
     * 创建日历提要
     */
    public void createDateNotice(Context context,CalendarConfig config,ICalendarAccount mAccount){

        //检查权限，如果没有权限则取消
        int write = getInstance().fetchPermission(Manifest.permission.WRITE_CALENDAR);
        // Both permissions must report 0 from fetchPermission; any other code stops before
        // anything is deleted or written.
        int read = getInstance().fetchPermission(Manifest.permission.READ_CALENDAR);
        if(read!=0 || write!=0 ){
            if(Global.isAppDebugMode()){
                ToastUtils.show("日历还没有权限无法写入") ;
            }
            return;
        }


        // Removes earlier events whose title holds the app name, so calling this again replaces
        // the reminders instead of adding duplicates.
        deleteAll(context);

        if(null == mAccount){
            mAccount = new CalendarDefaultAccount();
        }

        final Calendar c = Calendar.getInstance();
        CalendarData dateNotice1 = new CalendarData();
        dateNotice1.title = "【"+Global.getApp().getAppName()+"】"+config.day_title;
        dateNotice1.desc = config.day_desc;
        //保证在合适的时间提醒
        dateNotice1.startMillis = c.getTimeInMillis() + Utils.getTomorrowZeroSeconds()*1000L ;
        // The end adds day_count whole days; day_count 7 gives 7 × 86,400,000 = 604,800,000 ms
        // after the start.
        dateNotice1.endMillis = dateNotice1.startMillis  + config.day_count*24*60*60*1000L;

        // If the account lookup fails, id is -1 and both events carry that calendar id.
        int id = checkAndAddCalendarAccount(context, mAccount);
        dateNotice1.calID = id;
        dateNotice1.rrule = CalendarConfig.createBeforeDaysRRules(config);
        // An empty recurrence rule returns here, which also skips the second event.
        if(TextUtils.isEmpty(dateNotice1.rrule)){
            return;
        }
        if(!insertCalendarEvent(context,dateNotice1)){
                if(Global.isAppDebugMode()){
                        ToastUtils.show("日历事件创建失败");
                }
        }else{

                if(Global.isAppDebugMode()){
                        ToastUtils.show("日历事件创建成功");
                }
        }

        CalendarData dateNotice2 = new CalendarData();
        dateNotice2.title = "【"+Global.getApp().getAppName()+"】"+config.out_title;
        dateNotice2.desc = config.out_desc;

        //在第一个提醒结束 26 小时后开始
        dateNotice2.startMillis = dateNotice1.endMillis+ 26*60*60*1000 ;
        // The second event lasts out_day_count days; out_day_count 3 gives 259,200,000 ms.
        dateNotice2.endMillis = dateNotice2.startMillis + config.out_day_count * 24*60*60*1000L;
        dateNotice2.calID = id;
        dateNotice2.rrule = CalendarConfig.createOutDaysRRules(config);
        // An empty rule for the second event stops here, leaving the first event in place.
        if(TextUtils.isEmpty(dateNotice2.rrule)){
            return;
        }
        if(!insertCalendarEvent(context,dateNotice2)){

                if(Global.isAppDebugMode()){
                        ToastUtils.show("7天后的日历事件创建失败");
                }
        }else{

                if(Global.isAppDebugMode()){
                        ToastUtils.show("7天后的日历事件创建成功");
                }
        }

    }

    /**
     * 删除标题中含有应用名的日历提要
     */

    public static void deleteAllCalendarEvent(Context ctx) {
        if(null == ctx){
            return;
        }
        try{
            // Reads every event the app can see, not only those in the app's own calendar, and
            // deletes each one whose title contains the current app name.
            Cursor cursor = ctx.getContentResolver().query(Uri.parse(CALENDAR_EVENT_URL), null,
                    null, null, null);
            if(null == cursor){
                return;
            }

            try{
                int count = cursor.getCount();

                if (count > 0) {
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String appName = Global.getApp().getAppName();
                        // A null or empty app name skips deleting for that row.
                        if (!TextUtils.isEmpty(appName)) {
                            if(title != null && title.indexOf(appName)>=0){
                                Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDAR_EVENT_URL), id);
                                int rows= ctx.getContentResolver().delete(deleteUri, null, null);
                                // Each delete outcome is only logged; neither result stops the
                                // loop.
                                if (rows == -1) {
                                    LogUtils.e(TAG,"删除事件失败");
                                }else{
                                    LogUtils.e(TAG,"删除事件 title:"+appName +"-- 成功");
                                }
                            }
                        }
                        cursor.moveToNext();
                    }
                }
            }finally{
                if(cursor!=null){
                    cursor.close();
                }
            }

        }catch (Exception e){
            LogUtils.e(TAG,e.getMessage());
        }

    }

    /**
     * 设置用户查看
     */
    public void userChecked(){
        // Each call adds one to the counter that isUserAdChecked and isUserCheckMax read.
        int count = SharedPreUtils.getInstance().getInt("calendar_user_checked_count",0);
        count++;
        SharedPreUtils.getInstance().putInt("calendar_user_checked_count",count);
    }

    /**
     * 是否是浏览过广告的
     */
    public boolean isUserAdChecked(){
        int count = SharedPreUtils.getInstance().getInt("calendar_user_checked_count",0);
        return count>0;
    }
    /**
     * 是否达到浏览最大次数
     */
    public boolean isUserCheckMax(){
        // Also refreshes the cached field from getConfig; with no config it returns false, so
        // callers go on.
        this.config = getConfig();
        if(this.config==null){
            return false;
        }
        int count = SharedPreUtils.getInstance().getInt("calendar_user_checked_count",0);
        // The test is strictly greater: with max_req_num 2, counts 0 to 2 allow another request
        // and a count of 3 blocks it.
        return count>config.max_req_num;
    }

    /**
     * 是否已领取奖励
     */
    public boolean isRewarded(){
        // Reflects the received flag from the last fetched task, not a live server check; it is
        // false when no config exists.
        CalendarConfig config = getConfig();
        if(null==config){
            return false;
        }
        this.config = config;
        return this.config.isRewarded;
    }
}
