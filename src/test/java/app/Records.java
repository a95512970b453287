/*
 * Test helper that writes AccountRecord rows into the app's singleton database with raw SQL, and
 * polls until asynchronous loads have delivered to the main thread.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.xian.bc.accounts.db.AccountsDataBase;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Puts AccountRecord rows into the app's database and waits for what the app loads. */
public final class Records {
    private static SupportSQLiteDatabase database() {
        // Uses the same singleton as the app, so the rows written here are the ones the DAO reads.
        return AccountsDataBase.create(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
    }

    public static void clear() {
        database().execSQL("DELETE FROM AccountRecord");
    }

    public static void put(boolean expense, float amount, String year, String month, String day) {
        // The id is left out, so SQLite assigns it; the Boolean is bound as 1 or 0, which the
        // DAO's expense = 1 and expense = 0 filters match.
        database().execSQL("INSERT INTO AccountRecord (expense, amount, year, month, day) VALUES (?, ?, ?, ?, ?)",
                new Object[] {expense, amount, year, month, day});
    }

    /** Lets worker threads finish and runs what they posted to the main looper, until done. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after at most 500 rounds of 10 ms, about five seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static <T> T await(LiveData<T> data) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        // A null value counts as not yet delivered.
        waitUntil(() -> value.get() != null);
        return value.get();
    }
}
