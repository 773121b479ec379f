/*
 * Holds a fixed catalog of six Book objects, looked up by id or listed in id order, plus a static
 * current-book slot. Every lookup returns the same shared instances, so a chapter set on one (as
 * preference loading does) is seen by all callers for the life of the process.
 */
package net.sytenia.book.kimdung.book;

import java.util.ArrayList;
import java.util.List;

public class BookManager {

    private final static Book thienLongBatBo = new Book(1, "Thiên Long Bát Bộ", 34, "book/thienlongbatbo", "#a570cf");
    private final static Book tieuNgaoGiangHo = new Book(2, "Tiếu Ngạo Giang Hồ", 224, "book/tieungaogiangho", "#f56545");
    private final static Book yThienDoLongKy = new Book(3, "Ỷ Thiên Đồ Long Ký", 102, "book/ythiendolongky", "#ffbb22");
    private final static Book thanDieuDaiHiep = new Book(4, "Thần Điêu Đại Hiệp", 104, "book/thandieudaihiep", "#eeee22");
    private final static Book anhHungXaDieu = new Book(5, "Anh Hùng Xạ Điêu", 40, "book/anhhungxadieu", "#66ccdd");
    private final static Book locDinhKy = new Book(6, "Lộc Đỉnh Ký", 248, "book/locdinhky", "#77ddbb");

    private static Book currentBook;

    /**
     * Maps ids 1 through 6 to their books; any other id falls through and yields null.
     */
    public static Book getBook(int id) {
        Book book = null;
        switch (id) {
            case 1:
                book = thienLongBatBo;
                break;

            case 2:
                book = tieuNgaoGiangHo;
                break;

            case 3:
                book = yThienDoLongKy;
                break;

            case 4:
                book = thanDieuDaiHiep;
                break;

            case 5:
                book = anhHungXaDieu;
                break;

            case 6:
                book = locDinhKy;
                break;
        }
        return book;
    }

    /**
     * Builds a new list on each call, so callers may change the list, but its entries are the
     * shared Book objects.
     */
    public static List<Book> getBookList() {
        List<Book> rs = new ArrayList<Book>();
        rs.add(thienLongBatBo);
        rs.add(tieuNgaoGiangHo);
        rs.add(yThienDoLongKy);
        rs.add(thanDieuDaiHiep);
        rs.add(anhHungXaDieu);
        rs.add(locDinhKy);
        return rs;
    }

    public static void setCurrentBook(Book b) {
        currentBook =b;
    }

    /**
     * Null until setCurrentBook has been called.
     */
    public static Book getCurrentBook() {
        return currentBook;
    }
}
