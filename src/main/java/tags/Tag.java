/*
 * Immutable holder of one name string, set once in the constructor.
 */
package tags;

/**
 * Names the form stored messages are kept in.
 */
public final class Tag {
    public final String name;

    public Tag(String name) {
        this.name = name;
    }
}
