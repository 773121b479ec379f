/*
 * Saves and restores one reading position in the default shared preferences as a hyphen-joined
 * book id and chapter.
 */
package net.sytenia.book.kimdung.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.sytenia.book.kimdung.book.Book;
import net.sytenia.book.kimdung.book.BookManager;

public class MySharedPreferences {

    private SharedPreferences sharedPreferences;
    private static MySharedPreferences instance;
    private final String KEY = "Book";

    private MySharedPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Created lazily once; later calls ignore their context and reuse the first one's preferences.
     */
    public static MySharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MySharedPreferences(context);
        }
        return instance;
    }

    public void saveBook(Book b) {
        // Book 3 at chapter 12 is stored as "3-12".
        String value = b.getId() + "-" + b.getCurrentChapter();
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putString(KEY, value);
        // commit writes synchronously, blocking until the preference file is saved.
        e.commit();
    }

    public Book loadBook() {
        Book b = null;
        String value = sharedPreferences.getString(KEY, null);
        // Nothing saved yields null; otherwise the chapter is set on the shared catalog Book
        // itself.
        if (value != null){
            String[] arr = value.split("-");
            b = BookManager.getBook(Integer.valueOf(arr[0]));
            b.setCurrentChapter(Integer.valueOf(arr[1]));
        }
        return b;
    }
}
