/*
 * Shows a customer-service chat page in a WebView and lets that page upload an image from the
 * gallery or the camera. A file request from the page reaches chooseFile, which keeps the
 * WebView's callback and opens a two-item dialog whose clicks go to FileChooserClickListener.
 * onActivityResult turns the resulting file path into a Uri for that callback. Cancelling the
 * dialog, a non-OK result or a finished permission request answers the pending callback with null.
 * Storage and camera permissions are requested with code 101, and the result shows a toast naming
 * the denied ones.
 */
package com.obrevel.sdk.customer_service;

import app.common.SdkBaseActivity;
import app.core.ApiClient;
import app.filechooser.FileChooserChromeClient;
import app.filechooser.FileChooserClickListener;
import app.filechooser.PermissionUtil;
import app.util.StringUtils;
import ui.toast.StringUtil;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obrevel.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomerServiceWebview extends SdkBaseActivity implements FileChooserChromeClient.FileChooserHandler
{

	public WebView webView;

	/**
	 * Pending callback in single-Uri form; onActivityResult uses it only below Lollipop.
	 */
	public ValueCallback<Uri> uploadMessage;
	/**
	 * Pending callback in Uri-array form, set by chooseFile and used from Lollipop on; it is
	 * nulled once answered.
	 */
	public ValueCallback<Uri[]> fileChooserCallback;

	/**
	 * Kept so onActivityResult can pass it to ApiClient.resolveFilePath together with the returned
	 * intent.
	 */
	public Intent cameraIntent;

	/**
	 * These static helpers give outside code access to this activity's members; setCameraIntent
	 * returns the intent it stores.
	 */
	public static void callCancelUpload(CustomerServiceWebview webview)
	{
		webview.cancelUpload();
	}

	public static Intent getCameraIntent(CustomerServiceWebview webview)
	{
		return webview.cameraIntent;
	}

	public static void callRequestStoragePermissions(CustomerServiceWebview webview)
	{
		webview.requestStoragePermissions();
	}

	public static Intent setCameraIntent(CustomerServiceWebview webview, Intent intent)
	{
		webview.cameraIntent = intent;
		return intent;
	}

	public static void launch(Context mContext)
	{
		Intent intent = new Intent(mContext, CustomerServiceWebview.class);
		mContext.startActivity(intent);
	}

	public final void cancelUpload()
	{
		// Only one callback is answered per call: the single-Uri one wins, and the array one is
		// answered only when no single-Uri callback is pending.
		if (uploadMessage != null)
		{
			uploadMessage.onReceiveValue(null);
			uploadMessage = null;
		} else if (fileChooserCallback != null)
		{
			fileChooserCallback.onReceiveValue(null);
			fileChooserCallback = null;
		}
	}

	@Override
	public boolean chooseFile(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params)
	{
		// The callback is held until onActivityResult or a cancel answers it; returning true
		// reports that the request is handled here.
		fileChooserCallback = filePathCallback;
		showChooserDialog();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obrevel_customer_service_webview);
		StringUtil.setStatusBarColor(this, R.color.customer_service_blue);

		// Creates the cache directory, including any missing parents, so it exists before an
		// upload starts.
		String mTempPath = ApiClient.getCachePath();
		File mFileTemp = new File(mTempPath);
		if (!mFileTemp.exists())
		{
			mFileTemp.mkdirs();
		}

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// The mixed-content setting exists only from Lollipop, hence the version check.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// The page can reach the JSAndroid object under the name Android.
		webView.addJavascriptInterface(new JSAndroid(CustomerServiceWebview.this), "Android");
		webView.setWebChromeClient(new FileChooserChromeClient(this));
		// A plain WebViewClient keeps link navigation inside this WebView instead of opening an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/1?device=android");
	}

	public void showChooserDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Backing out of the dialog counts as a cancel, which answers the pending callback with
		// null.
		builder.setOnCancelListener(new CancelListener());
		builder.setTitle("请选择操作");
		builder.setItems(new String[]{"相册", "拍照"}, new FileChooserClickListener(this)).show();
	}

	private class CancelListener implements DialogInterface.OnCancelListener
	{

		@Override
		public void onCancel(DialogInterface dialog){
			cancelUpload();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent intent)
	{
		// Any non-OK result answers both callbacks with null, whatever the request code.
		if (resultCode != Activity.RESULT_OK)
		{
			if (uploadMessage != null)
			{
				uploadMessage.onReceiveValue(null);
			}

			if (fileChooserCallback != null)
			{
				fileChooserCallback.onReceiveValue(null);
			}
			return;
		}
		switch (requestCode)
		{
			case 0:
			case 1: //相册或相机
				try
				{
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
					{
						if (null == uploadMessage)
						{
							return;
						}
						// A file Uri is sent only when the resolved path is non-empty and the file
						// exists.
						String path = ApiClient.resolveFilePath(this, cameraIntent, intent);
						if (!TextUtils.isEmpty(path))
						{
							File file = new File(path);
							if (file.exists())
							{
								Uri uriCamera = Uri.fromFile(new File(path));
								uploadMessage.onReceiveValue(uriCamera);
							}
						}
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					{
						if (null == fileChooserCallback)
						{
							return;
						}

						String path = ApiClient.resolveFilePath(this, cameraIntent, intent);
						// Stays null when no usable file is found, so the page still gets an
						// answer, just an empty one.
						Uri[] result = null;
						if (!TextUtils.isEmpty(path))
						{
							File file = new File(path);
							if (file.exists())
							{
								Uri uriCamera = Uri.fromFile(new File(path));
								result = new Uri[]{uriCamera};
							}
						}
						fileChooserCallback.onReceiveValue(result);
						fileChooserCallback = null;
					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			// This is the code that requestStoragePermissions uses; the pending upload is answered
			// with null here whether or not anything was granted.
			case 101:
				showPermissionDeniedToast(permissions, grantResults);
				cancelUpload();
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}

	}

	public void showPermissionDeniedToast(String[] permissions, int[] grantResults)
	{
		StringBuilder sb = new StringBuilder();
		ArrayList<String> deniedPermissions = new ArrayList<>();

		// Denials are collected only when PermissionUtil reports Marshmallow or later.
		for (int i = 0; i < grantResults.length; i++)
		{
			boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
			if (!granted && PermissionUtil.isAtLeastMarshmallow())
			{
				deniedPermissions.add(permissions[i]);
			}
		}

		if (deniedPermissions != null && deniedPermissions.size() > 0)
		{
			StringBuilder sb2 = new StringBuilder();
			// Each recognised denial adds a comma and a label, and substring(1) drops the first
			// comma: denied WRITE_EXTERNAL_STORAGE and CAMERA give ",storage,camera", then
			// "storage,camera". If both storage permissions are denied, the storage label appears
			// twice.
			for (int i = 0; i < deniedPermissions.size(); i++)
			{
				String permission = deniedPermissions.get(i);

				if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
				{
					sb2.append(StringUtils.toBuilder(",").append(getString(R.string.permission_storage)).toString());
				} else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))
				{
					sb2.append(StringUtils.toBuilder(",").append(getString(R.string.permission_storage)).toString());
				} else if (Manifest.permission.CAMERA.equals(permission))
				{
					sb2.append(StringUtils.toBuilder(",").append(getString(R.string.permission_camera)).toString());
				}
			}
			sb.append(StringUtils.toBuilder("请允许使用\"").append(sb2.substring(1).toString()).append("\"权限, 以正常使用APP的所有功能.").toString());
			Toast.makeText(this, sb.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	public final void requestStoragePermissions()
	{
		// Runtime permissions exist only from Android M, so nothing is requested below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			ArrayList<String> reqPermissionsList = new ArrayList<>();
			reqPermissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			reqPermissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			reqPermissionsList.add(Manifest.permission.CAMERA);
			if (reqPermissionsList != null && reqPermissionsList.size() != 0 && PermissionUtil.isAtLeastMarshmallow())
			{
				List<String> deniedPermissions;
				if (reqPermissionsList.size() == 0)
				{
					deniedPermissions = null;
				} else
				{
					deniedPermissions = new ArrayList<>();
					for (String permission : reqPermissionsList)
					{
						try
						{
							// A permission whose check throws is logged and left out of the
							// request.
							if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
							{
								deniedPermissions.add(permission);
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}

				// only ask for the permissions that are not granted yet
				if (deniedPermissions != null && deniedPermissions.size() > 0)
				{
					// The answer comes back in onRequestPermissionsResult under code 101.
					requestPermissions((String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), 101);
				}
			}
		}
	}


}
