/*
 * Holds one board's id together with its list of classes; the list is stored by reference, not
 * copied.
 */
package dataModels;

import java.util.ArrayList;

/**
 * The classes offered under one board.
 */
public class BoardClasses {
    public String boardId;
    public ArrayList<ClassItem> classes;

    public BoardClasses(String boardId, String boardName, ArrayList<ClassItem> classes) {
        this.boardId = boardId;
        this.classes = classes;
    }
}
