package com.tencent.smtt.export.external.interfaces;

/* Stand-in for the closed Tencent X5 (TBS) WebView SDK: called members only; the platform WebView does the work. */
/** The pending answer of a JavaScript dialog; the callers only pass it on. */
public interface JsResult {
}
