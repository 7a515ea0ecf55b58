/*
 * Callback for item state changes; ResponseHandler2.scheduleAll reports each stored item through
 * onStateChanged with state 1.
 */
package app.dispatch;

import items.Item;

public interface TaskListener {
    void onStateChanged(Item item, int state);

    void onStateUpdated(Item item, int state, boolean success);
}
