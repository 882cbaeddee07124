/*
 * Stateless static helpers for Android apps: day strings and countdowns, random ints, MD5, Gson
 * access, clipboard, album saving, dp conversion, asset text, package lookup and looping view
 * animations. Almost every helper stands alone. isDiffDate builds on getFormatDate, and
 * startAnimatoerSet and stopAnimatorSet act on sets that playAnimaScale or
 * startShakeByPropertyAnim return. Failures are mostly caught and logged, so callers get "", null
 * or false instead of an exception.
 */
package com.alneto.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * General helpers: dates, strings, JSON, clipboard, packages, assets and view animations.
 */
public class Utils {
    /**
     * One shared generator for every randomInt call.
     */
    private static final Random random = new Random();

    // ---------------------------------------------------------------- dates

    /**
     * Today as yyyy-MM-dd, e.g. for per-day keys.
     */
    public static String getCurrentDate() {
        // The day is taken in the device's default time zone, as with every SimpleDateFormat here.
        return getFormatDate(System.currentTimeMillis());
    }

    /**
     * A new formatter is built on each call, so no formatter state is shared between threads.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * The day of time (ms) as yyyy-MM-dd.
     */
    public static String getFormatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Seconds from now until tomorrow 00:00.
     */
    public static long getTomorrowZeroSeconds() {
        // Moves to the same time tomorrow, then zeroes the clock fields to reach midnight. At
        // 22:00:00.500 this gives (7,200,000 - 500) / 1000 = 7199, because integer division
        // truncates.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (c.getTimeInMillis() - System.currentTimeMillis()) / 1000;
    }

    /**
     * Seconds as mm:ss, or HH:mm:ss from one hour on; e.g. 75 gives 01:15.
     */
    public static String secToTimeStr(int sec) {
        // 3725 gives hour 1, minute 2, second 5, which prints as "01:02:05". Hours above 99 print
        // with more digits.
        int hour = sec / 3600;
        int minute = sec % 3600 / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /**
     * True when the two times (ms) fall on different days.
     */
    public static boolean isDiffDate(long time1, long time2) {
        // Compares calendar days, not elapsed time. Two instants 1 ms apart across midnight
        // differ, while 00:01 and 23:59 of one day do not.
        return !getFormatDate(time1).equals(getFormatDate(time2));
    }

    // ---------------------------------------------------------------- strings / json

    /**
     * A random int from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        // Example: min 3, max 5 gives nextInt(3), which is 0 to 2, so the result is 3 to 5.
        // nextInt throws when max < min, or when the span overflows int and turns negative.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so each byte prints as exactly two hex digits (-1
                // becomes "ff"). The 16 digest bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e("Utils", "getMD5: " + e);
            return "";
        }
    }

    /**
     * Gson throws JsonSyntaxException for malformed text and IllegalStateException when the root
     * is not an object, such as an array.
     */
    public static JsonObject converJsonToJsonElement(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * The element as a string; null for a missing or JSON null element.
     */
    public static String getStringByJsonElement(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // A primitive returns its text form, so the number 12 gives "12". A JSON object throws
        // here.
        return element.getAsString();
    }

    // ---------------------------------------------------------------- clipboard / media

    public static void copyText(Context context, String text) {
        // The clip label is fixed to "text". Whatever was on the clipboard is replaced.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Text of the first clipboard item, or null when the clipboard is empty.
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns a URI or intent item into text, so non-text clips still give a
        // string.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    /**
     * Saves the image file picPath to the photo album under title.
     */
    public static void createPicture(Activity activity, String picPath, String title) {
        try {
            // insertImage copies the file into the media store and returns the new content URI
            // string, or null. A missing file throws, which is caught below.
            String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), picPath, title, title);
            ToastUtils.show(url != null ? "已保存到相册" : "保存失败");
        } catch (Exception e) {
            LogUtils.e("Utils", "createPicture: " + e);
            ToastUtils.show("保存失败");
        }
    }

    // ---------------------------------------------------------------- resources / packages

    public static int dp2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Text content of the asset fileName, or null when it cannot be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        // The stream closes through try-with-resources. All bytes are collected before decoding,
        // so a multi-byte UTF-8 character split across two 4096-byte chunks still decodes
        // correctly.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e("Utils", "getFromAssets " + fileName + ": " + e);
            return null;
        }
    }

    /**
     * Package names of the installed apps.
     */
    public static List<String> getAppPkgList(Context context) {
        List<String> list = new ArrayList<>();
        // Flag 0 asks for no extra package details. The platform's package-visibility rules decide
        // which apps appear.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            list.add(info.packageName);
        }
        return list;
    }

    public static boolean isPkgInstalled(Context context, String pkgName) {
        try {
            // Used only for its exception. NameNotFoundException means the package is absent or
            // not visible to this app.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the launcher activity of pkgName; false when the app has none.
     */
    public static boolean startApp(Activity activity, String pkgName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK starts the target app in its own task, not on top of this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return true;
    }

    // ---------------------------------------------------------------- views / animations

    public static void removeSelfFromParent(View view) {
        // A null or non-ViewGroup parent fails the instanceof test, so detached views are left
        // alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Starts an endless pulse (scale 1 to 1.1 and back) on view and returns it.
     */
    public static AnimatorSet playAnimaScale(View view) {
        // Each animator goes 1 → 1.1 → 1. The repeat count is set on the children, and the set's
        // 1000 ms duration overrides theirs, so each pulse takes one second. Keep the returned set
        // to pause or cancel the pulse.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(1000);
        set.start();
        return set;
    }

    /**
     * Starts animatorSet, or resumes it when it was already started.
     */
    public static void startAnimatoerSet(AnimatorSet animatorSet) {
        if (animatorSet == null) {
            return;
        }
        // isStarted stays true while paused, so a paused set is resumed rather than restarted from
        // the beginning.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        } else if (animatorSet.isPaused()) {
            animatorSet.resume();
        }
    }

    /**
     * Pauses animatorSet while it runs.
     */
    public static void stopAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet == null) {
            return;
        }
        // Pausing only a running, unpaused set makes repeated calls harmless, and
        // startAnimatoerSet can resume it later.
        if (animatorSet.isRunning() && !animatorSet.isPaused()) {
            animatorSet.pause();
        }
    }

    /**
     * Shake: scale to scale1 then scale2 and back while swinging between -angle and angle, for
     * duration ms; with loop it repeats after intervalMs. Returns the started set, or null for a
     * null view.
     */
    public static AnimatorSet startShakeByPropertyAnim(final View view, float scale1, float scale2,
                                                       float angle, long duration,
                                                       final int intervalMs, final boolean loop) {
        if (view == null) {
            return null;
        }
        // Fractions are positions in the duration. The view reaches scale1 at a quarter, holds
        // scale2 from half to three quarters, and is back at 1 at the end.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.25f, scale1),
                Keyframe.ofFloat(.5f, scale2), Keyframe.ofFloat(.75f, scale2),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.25f, scale1),
                Keyframe.ofFloat(.5f, scale2), Keyframe.ofFloat(.75f, scale2),
                Keyframe.ofFloat(1f, 1f));
        // The angle flips every tenth of the duration, nine swings in all, and starts and ends at
        // 0 so the view rests upright.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -angle), Keyframe.ofFloat(.2f, angle),
                Keyframe.ofFloat(.3f, -angle), Keyframe.ofFloat(.4f, angle), Keyframe.ofFloat(.5f, -angle),
                Keyframe.ofFloat(.6f, angle), Keyframe.ofFloat(.7f, -angle), Keyframe.ofFloat(.8f, angle),
                Keyframe.ofFloat(.9f, -angle), Keyframe.ofFloat(1f, 0f));
        // One animator carries all three holders, so scale and rotation share one timeline.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotation);
        animator.setDuration(duration);
        final AnimatorSet set = new AnimatorSet();
        // The set wraps the animator so the listener can restart it and so the start delay applies
        // between rounds.
        set.play(animator);
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            // cancel() calls onAnimationCancel before onAnimationEnd, and this flag stops the
            // restart in that end call. It is never reset, so a cancelled set does not loop again
            // even if started later.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (loop && !cancelled) {
                    // The first run has no delay; only restarts wait. With duration 600 and
                    // intervalMs 2000 the view shakes for 0.6 s, rests for 2 s, and repeats.
                    set.setStartDelay(intervalMs);
                    set.start();
                }
            }
        });
        set.start();
        return set;
    }
}
