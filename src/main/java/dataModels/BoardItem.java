/*
 * Holds one board's id and name together with its classes; the list is stored as given, not
 * copied.
 */
package dataModels;

import java.util.ArrayList;

/**
 * One board with its classes.
 */
public class BoardItem {
    public String id;
    public String name;
    public ArrayList<ClassItem> classes;

    public BoardItem(String id, String name, ArrayList<ClassItem> classes) {
        this.id = id;
        this.name = name;
        this.classes = classes;
    }
}
