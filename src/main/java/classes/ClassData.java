/*
 * Like BoardData, its constructor ignores every argument, so an instance holds nothing.
 */
package classes;

import java.util.ArrayList;

import chapterModels.Subject;

/**
 * A class and its subjects as saved by the class and subject screen. Nothing reads it back.
 */
public class ClassData {
    public ClassData(String classId, String className, ArrayList<Subject> subjects, int value) {
    }
}
