// Stand-in for the Tencent X5/TBS web SDK (not served by any registry): a value handed back later
// (chosen files, cookie removal).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
