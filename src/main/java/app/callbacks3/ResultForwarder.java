/*
 * Adapts a completion callback to a listener. A null exception means success and delivers the
 * report given at construction, while any non-null exception goes to onError, so exactly one
 * listener method runs per call.
 */
package app.callbacks3;

import app.callbacks.ResultCallback;

import app.listeners.ResultListener;

import app.reports.EnqueuedReport;

public final class ResultForwarder implements ResultCallback {
    public final ResultListener listener;
    public final EnqueuedReport result;

    public ResultForwarder(ResultListener resultListener, EnqueuedReport enqueuedReport) {
        this.listener = resultListener;
        this.result = enqueuedReport;
    }

    @Override
    public final void onComplete(Exception exc) {
        ResultListener resultListener = listener;
        EnqueuedReport enqueuedReport = result;
        if (exc != null) {
            resultListener.onError(exc);
        } else {
            resultListener.onSuccess(enqueuedReport);
        }
    }
}
