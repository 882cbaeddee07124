package app.deviceinfo

import com.android.volley.Response

/**
 * 封装结果回调
 */
interface ResponseCallback<T> : Response.Listener<T>, Response.ErrorListener
