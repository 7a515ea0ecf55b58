/*
 * A dashboard row pairing a list of competitions with the exam subjects shown under it. Both lists
 * are stored by reference.
 */
package dataModels;

import java.util.ArrayList;

/**
 * One dashboard row of competitions: the competitions and the exam subjects shown under it.
 */
public class CompetitionGroup {
    public ArrayList<Competition> competitions;
    public ArrayList<CompetitionSubject> examSubjects;

    public CompetitionGroup(ArrayList<Competition> competitions, ArrayList<CompetitionSubject> examSubjects) {
        this.competitions = competitions;
        this.examSubjects = examSubjects;
    }
}
