/*
 * A selectable medium's id and name, shown in the medium grid.
 */
package dataModels;

/**
 * One medium that can be picked.
 */
public class BoardItem2 {
    public String id;
    public String name;

    public BoardItem2(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
