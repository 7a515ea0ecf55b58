/*
 * The constructor ignores all its arguments and the class has no fields, so instances carry no
 * data.
 */
package boards;

import java.util.ArrayList;

import classes.ClassData;

/**
 * A board and its classes as saved by the class and subject screen. Nothing reads it back.
 */
public class BoardData {
    public BoardData(String boardId, ArrayList<ClassData> classes, int value) {
    }
}
