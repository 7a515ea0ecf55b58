/*
 * A plain pair of quote text and author, with no checks.
 */
package chapterModels;

/**
 * One dashboard quote.
 */
public class Quote {
    public String text;
    public String author;

    public Quote(String text, String author) {
        this.text = text;
        this.author = author;
    }
}
