/*
 * Splits an outcome in two: success carries the report, while failure carries only the exception.
 */
package app.listeners;

import app.reports.EnqueuedReport;

/**
 * Receives the outcome of sending one report.
 */
public interface ResultListener {
    void onSuccess(EnqueuedReport report);

    void onError(Exception exc);
}
