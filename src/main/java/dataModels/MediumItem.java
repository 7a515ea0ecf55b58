/*
 * A selectable stream's id and name, shown in the stream grid.
 */
package dataModels;

/**
 * One stream that can be picked.
 */
public class MediumItem {
    public String id;
    public String name;

    public MediumItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
