/*
 * Immutable Config holding a creation time, an Owner, a primary Style and a Secondary value, all
 * set once in the constructor.
 */
package model.config;

import theme.Style;

public class ConfigImpl implements Config {

    public final long createdAt;
    public final Style primary;
    public final Secondary secondary;
    public final Owner owner;

    /**
     * Only createdAt, owner, primary and secondary are stored; major and minor are not kept.
     */
    public ConfigImpl(long createdAt, Owner owner, Style primary, Secondary secondary, int major, int minor) {
        this.createdAt = createdAt;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Style getPrimary() {
        return primary;
    }

    @Override
    public Secondary getSecondary() {
        return secondary;
    }
}
