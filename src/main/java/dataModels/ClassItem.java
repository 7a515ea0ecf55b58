/*
 * Holds one class's id and name. The longer constructor delegates to the short one, so only these
 * two fields are ever set.
 */
package dataModels;

/**
 * One class of a board.
 */
public class ClassItem {
    public String id;
    public String name;

    public ClassItem(String classId, String className) {
        this.id = classId;
        this.name = className;
    }

    public ClassItem(String boardId, String boardName, String classId, String className, int medium, int stream) {
        this(classId, className);
    }
}
