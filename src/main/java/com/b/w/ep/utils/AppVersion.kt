package com.b.w.ep.utils

import android.content.Context

/** The app's version code, as the package manager reports it. */
fun appVersionCode(context: Context): Int =
    context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
