package app.reports;

/**
 * A report that has been handed on for sending.
 */
public interface EnqueuedReport {
}
