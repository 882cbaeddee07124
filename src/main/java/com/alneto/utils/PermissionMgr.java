/*
 * Decides which runtime permissions the app still needs and starts the system request dialog from
 * a given Activity. checkAndRequestPermission gathers several permissions into one request, while
 * checkLocation, checkImei and checkWrite each request a single one. Every request goes through
 * the static checkSelfPermission and is sent under PermissionResultCode, so all of their answers
 * come back under that one code to onRequestPermissionsResult.
 */
package com.alneto.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alneto.device.DeviceCore;
import com.alneto.model.Global;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionMgr {
	/**
	 * Request code shared by every request this class makes; onRequestPermissionsResult only
	 * reacts to results carrying it.
	 */
	public static int PermissionResultCode = 1000;
	
	/**
	 * Created eagerly when the class loads; onRequestPermissionsResult calls through this
	 * instance.
	 */
	public static PermissionMgr instance = new PermissionMgr();
	
	/**
	 * Returns true when nothing has to be asked, or when the package lookup fails, and false once
	 * a request dialog has been started; the user's answer arrives later in the Activity's result
	 * callback.
	 */
	public boolean checkAndRequestPermission(Activity activity) {
		int apiLevel = 0;
		// Looks up the app's own package info; a NameNotFoundException ends the method with true
		// and requests nothing.
		try {
			String name = activity.getPackageName();
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(name, 0);
            apiLevel = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
		
		List<String> permissionList = new ArrayList();
		
		// READ_PHONE_STATE is only requested when DeviceCore reports no OAID and the device runs
		// API 23 up to but not including 28 (M to P). For example, API 26 with no OAID and the
		// permission not granted adds it, while API 29 adds nothing; in debug mode each skipped
		// case shows a toast.
		if (TextUtils.isEmpty(DeviceCore.getInstance().getOaid())) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
				if (!checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
					permissionList.add(Manifest.permission.READ_PHONE_STATE);
				} else {
					if(Global.isAppDebugMode()) {
						Toast.makeText(activity,"已有imei权限不申请",Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if(Global.isAppDebugMode()) {
					Toast.makeText(activity,"没有oaid，imei权限不申请，android10",Toast.LENGTH_LONG).show();
				}
			}
		} else { 
			if(Global.isAppDebugMode()) {
				Toast.makeText(activity,"有oaid，imei权限不申请",Toast.LENGTH_LONG).show();
			}
		}
		// Storage write is requested on API 23 and above whenever it is not granted, whatever the
		// OAID branch decided.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		}
		// An empty list means every candidate is already granted or does not apply, so no dialog
		// is shown.
		if (permissionList.size() == 0) {
			return true;
		}
		String[] permissionArray = new String[permissionList.size()];
		permissionList.toArray(permissionArray);
		ActivityCompat.requestPermissions(activity, permissionArray, PermissionResultCode);
		return false;
	}

	/**
	 * Same pattern as checkImei and checkWrite: returns true if the permission is granted,
	 * otherwise starts a one-item request and returns false.
	 */
	public static boolean checkLocation(Activity activity){
		if (!checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
			List<String> perms= new ArrayList<String>();
			perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
			String[] permList = new String[perms.size()];
			perms.toArray(permList);
			ActivityCompat.requestPermissions(activity, permList, PermissionResultCode );
			return false;
		}

		return true;
	}


	public static boolean checkImei(Activity activity){
		if (!checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
			List<String> perms= new ArrayList<String>();
			perms.add(Manifest.permission.READ_PHONE_STATE);
			String[] permList = new String[perms.size()];
			perms.toArray(permList);
			ActivityCompat.requestPermissions(activity, permList, PermissionResultCode );
			return false;
		}

		return true;
	}

	public static boolean checkWrite(Activity activity){
		if (!checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			List<String> perms= new ArrayList<String>();
			perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			String[] permList = new String[perms.size()];
			perms.toArray(permList);
			ActivityCompat.requestPermissions(activity, permList, PermissionResultCode );
			return false;
		}

		return true;
	}

	// Context.checkSelfPermission is called by reflection; a failed call counts as granted
	public static boolean checkSelfPermission(Context ctx,String permission){
		// Below API 23 permissions are granted at install, so this falls through to true.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
			try {
				Method methodCheckPermission = Context.class.getMethod("checkSelfPermission", String.class);

				Object resultObj = methodCheckPermission.invoke(ctx, permission);

				// The reflective call returns a boxed Integer that is compared with
				// PERMISSION_GRANTED.
				int result = (Integer) resultObj;

				return result == PackageManager.PERMISSION_GRANTED;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * Returns false as soon as any entry is PERMISSION_DENIED; an empty array yields true.
	 */
	public boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
	    for (int grantResult : grantResults) {
	      if (grantResult == PackageManager.PERMISSION_DENIED) {
	        return false;
	      }
	    }
	    return true;
	}
	
	public void onRequestPermissionsResult(final Activity activity, int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
		// Results for other request codes are ignored.
		if (requestCode == PermissionResultCode) {
			instance.hasAllPermissionsGranted(grantResults);
		}
	}
}
