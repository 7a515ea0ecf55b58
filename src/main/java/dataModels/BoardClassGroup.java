/*
 * Groups one board and class pair of a teacher with the subjects taught in it. The constructor
 * stores the given list itself, so later changes to that list show here.
 */
package dataModels;

import java.util.ArrayList;

import chapterModels.Subject;

/**
 * One board and class of a teacher, with the subjects taught there.
 */
public class BoardClassGroup {
    public String boardId;
    public String boardName;
    public String classId;
    public String className;
    public ArrayList<Subject> subjects;

    public BoardClassGroup(String boardId, String boardName, String classId, String className, ArrayList<Subject> subjects) {
        this.boardId = boardId;
        this.boardName = boardName;
        this.classId = classId;
        this.className = className;
        this.subjects = subjects;
    }
}
