/*
 * Only one public, unguarded field, which callers set and read directly.
 */
package analytics;

import events.ResultCallback;

/**
 * Holds the event logger that events go to.
 */
public class AnalyticsDeferred {
    public ResultCallback analytics;
}
