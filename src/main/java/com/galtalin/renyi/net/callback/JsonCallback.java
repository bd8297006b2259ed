package com.galtalin.renyi.net.callback;

/**
 * Receives the body of a successful reply as a string. It is called on OkHttp's worker thread,
 * so view work has to be posted to the UI thread.
 */
public abstract class JsonCallback {

    public abstract void getJsonCallback(String jsonStr);
}
