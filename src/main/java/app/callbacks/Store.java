/*
 * Exposes items only as an Iterable, so callers can loop over them but cannot index them.
 */
package app.callbacks;

import items.Item;

/**
 * Holds the stored items.
 */
public interface Store {
    Iterable<Item> getItems();
}
