/*
 * Holds one novel's fixed data, all set by the constructor. Only currentChapter can change
 * afterwards, and it stays 0 until setCurrentChapter is called.
 */
package net.sytenia.book.kimdung.book;

/**
 * One novel: its id, name, chapter count, asset folder and icon color, and the chapter being read.
 */
public class Book {

    private int id;
    private String name;
    private int chapterCount;
    private String location;
    private String iconColor;
    /**
     * This is the only mutable field, and nothing here checks it against chapterCount.
     */
    private int currentChapter;

    public Book(int id, String name, int chapterCount, String location, String iconColor) {
        this.id = id;
        this.name = name;
        this.chapterCount = chapterCount;
        this.location = location;
        this.iconColor = iconColor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public String getLocation() {
        return location;
    }

    public String getIconColor() {
        return iconColor;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }
}
