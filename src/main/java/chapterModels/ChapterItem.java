/*
 * Holds a chapter's ids and name plus two int flags. The constructor's isLocked argument is stored
 * as lockType, so both names refer to the same value.
 */
package chapterModels;

/**
 * One chapter of a subject or competition.
 */
public class ChapterItem {
    public String chapterId;
    public String chapterName;
    public String subjectId;
    /**
     * The server's isLocked flag; 0 means the chapter is open.
     */
    public int lockType;
    /**
     * Stored as given; nothing limits it to 0 or 1.
     */
    public int isDisabled;

    public ChapterItem(String chapterId, String chapterName, String subjectId, int isLocked, int isDisabled) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.subjectId = subjectId;
        this.lockType = isLocked;
        this.isDisabled = isDisabled;
    }
}
