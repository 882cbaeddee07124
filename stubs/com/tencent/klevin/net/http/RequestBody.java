package com.tencent.klevin.net.http;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
/** A request body; the app only ever posts none. */
public class RequestBody {
}
