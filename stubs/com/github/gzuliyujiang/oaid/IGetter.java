// Stand-in for Android_CN_OAID's callback (com.github.gzuliyujiang.oaid.IGetter); the library is on
// JitPack only, not Maven Central. Only the members the app implements.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
