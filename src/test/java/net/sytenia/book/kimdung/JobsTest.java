/*
 * Runs the whole app under Robolectric, starting from the launcher intent and moving through the
 * book menu, chapter list, reading screen and dialogs. Each step builds the next activity from the
 * intent the previous screen recorded, so screens follow the same order a user takes. setUp clears
 * the preferences singleton and makes AsyncTask work run inline, and readChapter then idles the
 * main looper so the loaded text is on screen. Assertions check visible text, colors, the saved
 * preference and the intents started.
 */
package net.sytenia.book.kimdung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import net.sytenia.book.kimdung.book.Book;
import net.sytenia.book.kimdung.book.BookManager;
import net.sytenia.book.kimdung.utils.MySharedPreferences;

/** Drives each job of the app through its own activities, layouts and assets. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Before
	public void setUp() throws Exception {
		// The app keeps its preferences in a process-wide singleton; each test is a new process.
		Field instance = MySharedPreferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Chapters load on the calling thread, and their result is posted to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static <T extends Activity> T build(Class<T> screen, Intent intent) {
		// setup() drives create, start and resume, so layouts and list adapters are ready before
		// the test touches views.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Follows the intent the screen last started, checking it names the expected screen. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
		// the next one, or null if nothing more was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return build(screen, intent);
	}

	private static void tapRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// Passes the adapter's item id, which is the book id, so the listener sees the same
		// arguments as a real tap. getChildAt only returns rows that have been laid out.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int color(View row) {
		// The cast holds because setBackgroundColor gives the view a ColorDrawable.
		return ((ColorDrawable) row.findViewById(R.id.layoutIcon).getBackground()).getColor();
	}

	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static MenuActivity launch() throws Exception {
		// The launcher is found through the manifest rather than named directly, so the cast below
		// fails if the launcher is no longer MenuActivity.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		return (MenuActivity) build(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main);
	}

	/**
	 * Both rows are 0-based positions: bookRow 2 opens the book with id 3, and chapterRow 0 opens
	 * chapter 1.
	 */
	private static ReadingActivity readChapter(int bookRow, int chapterRow) throws Exception {
		MenuActivity menu = launch();
		tapRow(menu, R.id.lsvMenu, bookRow);
		ChapterActivity chapters = next(menu, ChapterActivity.class);
		tapRow(chapters, R.id.lsvChapter, chapterRow);
		ReadingActivity reading = next(chapters, ReadingActivity.class);
		// Idling runs the posted result of the chapter load, so the content and progress bar are
		// final when checked.
		shadowOf(Looper.getMainLooper()).idle();
		return reading;
	}

	@Test
	public void start() throws Exception {
		ListView list = (ListView) launch().findViewById(R.id.lsvMenu);
		assertEquals(6, list.getCount());
		String[] names = {"Thiên Long Bát Bộ", "Tiếu Ngạo Giang Hồ", "Ỷ Thiên Đồ Long Ký",
				"Thần Điêu Đại Hiệp", "Anh Hùng Xạ Điêu", "Lộc Đỉnh Ký"};
		for (int i = 0; i < 6; i++) {
			View row = list.getChildAt(i);
			assertEquals(names[i], text(row, R.id.tvTitle));
			// Row i shows id i + 1, so ids run from 1 to 6.
			assertEquals(String.valueOf(i + 1), text(row, R.id.tvID));
			assertEquals(Color.parseColor(BookManager.getBook(i + 1).getIconColor()), color(row));
		}
	}

	@Test
	public void openBook() throws Exception {
		MenuActivity menu = launch();
		tapRow(menu, R.id.lsvMenu, 1);
		assertTrue(menu.isFinishing());
		assertSame(BookManager.getBook(2), BookManager.getCurrentBook());

		ChapterActivity chapters = next(menu, ChapterActivity.class);
		assertEquals("Tiếu Ngạo Giang Hồ", text(chapters.getWindow().getDecorView(), R.id.tvTitle));
		ListView list = (ListView) chapters.findViewById(R.id.lsvChapter);
		// The chapter count of the book with id 2. The last row is built through getView because
		// it lies off screen, where getChildAt would return null.
		assertEquals(224, list.getCount());
		View last = list.getAdapter().getView(223, null, list);
		assertEquals("Chương 224", text(last, R.id.tvTitle));
		assertEquals("Chương 1", text(list.getChildAt(0), R.id.tvTitle));
		assertEquals(Color.parseColor("#f56545"), color(list.getChildAt(0)));
	}

	@Test
	public void readChapter() throws Exception {
		ReadingActivity reading = readChapter(2, 0);
		View screen = reading.getWindow().getDecorView();
		assertEquals("Ỷ Thiên Đồ Long Ký", text(screen, R.id.tvBook));
		assertEquals("Chương 1", text(screen, R.id.tvChapter));
		// The heading's markup is rendered, not shown.
		assertTrue(text(screen, R.id.tvContent).startsWith("Ỷ Thiên Đồ Long Ký - Chương 1\n"));
		assertEquals(View.GONE, reading.findViewById(R.id.pbLoading).getVisibility());
		// Book id 3, chapter 1 is saved as "3-1".
		assertEquals("3-1", PreferenceManager.getDefaultSharedPreferences(reading).getString("Book", null));
		assertTrue(reading.findViewById(R.id.adViewBottom) instanceof com.google.ads.AdView);
	}

	@Test
	public void chapterWithoutFileShowsEmptyPage() throws Exception {
		// Only chapter001.html ships; chapter 2 asks for chapter002.html, which is missing.
		ReadingActivity reading = readChapter(0, 1);
		assertEquals("Chương 2", text(reading.getWindow().getDecorView(), R.id.tvChapter));
		assertEquals("", text(reading.getWindow().getDecorView(), R.id.tvContent));
		assertEquals(View.GONE, reading.findViewById(R.id.pbLoading).getVisibility());
	}

	@Test
	public void goBack() throws Exception {
		// Row 4 is the book with id 5.
		ReadingActivity reading = readChapter(4, 0);
		reading.findViewById(R.id.btnBack).performClick();
		assertTrue(reading.isFinishing());
		ChapterActivity chapters = next(reading, ChapterActivity.class);
		assertEquals("Anh Hùng Xạ Điêu", text(chapters.getWindow().getDecorView(), R.id.tvTitle));

		chapters.findViewById(R.id.btnBack).performClick();
		assertTrue(chapters.isFinishing());
		next(chapters, MenuActivity.class);

		// Built with no intent, to show that back from the chapter list still leads to the menu.
		ChapterActivity again = build(ChapterActivity.class, null);
		pressBack(again);
		assertTrue(again.isFinishing());
		next(again, MenuActivity.class);
	}

	@Test
	public void quit() throws Exception {
		MenuActivity menu = launch();
		// Back on the menu opens the quit dialog, and Cancel closes it without finishing the menu.
		pressBack(menu);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Thoát ứng dụng", shadowOf(dialog).getTitle());
		dialog.findViewById(R.id.layoutCancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		ReadingActivity reading = readChapter(0, 0);
		pressBack(reading);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.layoutOK).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(reading.isFinishing());
		// OK finishes the reading screen without starting any other screen.
		assertNull(shadowOf(reading).getNextStartedActivity());
	}

	private static Dialog actions(MenuActivity menu) {
		menu.findViewById(R.id.btnAction).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void readOn() throws Exception {
		// This opens the book with id 6 at chapter 4 and saves that position.
		readChapter(5, 3);
		// Read on takes book and chapter from what was saved, not from memory.
		BookManager.getBook(6).setCurrentChapter(9);
		BookManager.setCurrentBook(BookManager.getBook(1));

		// A fresh launch within the same test, so the singleton still holds what was saved above.
		MenuActivity menu = launch();
		Dialog dialog = actions(menu);
		dialog.findViewById(R.id.layoutRead).performClick();
		assertFalse(dialog.isShowing());
		ReadingActivity reading = next(menu, ReadingActivity.class);
		View screen = reading.getWindow().getDecorView();
		assertEquals("Lộc Đỉnh Ký", text(screen, R.id.tvBook));
		assertEquals("Chương 4", text(screen, R.id.tvChapter));
	}

	@Test
	public void readOnWithNothingSaved() throws Exception {
		MenuActivity menu = launch();
		Dialog dialog = actions(menu);
		dialog.findViewById(R.id.layoutRead).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		// With no saved book, loadBook returns null, so the menu stays open and nothing starts.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void share() throws Exception {
		MenuActivity menu = launch();
		actions(menu).findViewById(R.id.layoutShare).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Truyện Kim Dung"));
	}

	@Test
	public void bookIdsOutsideOneToSixHaveNoBook() {
		// Ids 0 and 7, just outside the range, both return null, and each listed book is found
		// again as the same instance by its id.
		assertNull(BookManager.getBook(0));
		assertNull(BookManager.getBook(7));
		for (Book b : BookManager.getBookList())
			assertSame(b, BookManager.getBook(b.getId()));
	}
}
