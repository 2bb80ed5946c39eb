// Stand-in for RxErrorHandler (me.jessyan:rxerrorhandler, not served): where the errors of the streams go.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
