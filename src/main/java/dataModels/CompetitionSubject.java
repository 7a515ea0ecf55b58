/*
 * One exam subject with its id, its name and the id of the competition it belongs to, which ties
 * it to a Competition.
 */
package dataModels;

/**
 * One subject of a competitive exam.
 */
public class CompetitionSubject {
    public String id;
    public String name;
    /**
     * The id of the competition the subject belongs to.
     */
    public String compId;

    public CompetitionSubject(String subjectId, String subjectName, String examName, String compId) {
        this.id = subjectId;
        this.name = subjectName;
        this.compId = compId;
    }
}
