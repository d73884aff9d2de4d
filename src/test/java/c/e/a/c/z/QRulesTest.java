/*
 * Checks the static helpers of q with fixed inputs: a flag stored through an Activity's context
 * and read back, a phone mask that both reshapes typed text and checks it, a document type read
 * from a machine-readable line, and the date formats the screens show.
 */
package c.e.a.c.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import app.AppTestRunner;

@RunWith(AppTestRunner.class)
public class QRulesTest {

    @Test
    public void storedFlowFlagsAreReadBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertFalse(q.b(activity));
        q.a(activity, "17");
        assertTrue(q.b(activity));
        assertFalse(q.c(activity));
        // Storing null clears the flag that "17" set, so b reads false again.
        q.a(activity, (String) null);
        assertFalse(q.b(activity));
        assertTrue("no session stored yet", q.a((android.content.Context) activity));
    }

    @Test
    public void phoneMaskShapesDigitsAndChecksTheResult() {
        String mask = "+7 (___) ___-__-__";
        TextWatcher watcher = q.a(mask);
        SpannableStringBuilder text = new SpannableStringBuilder("+79001234567");
        watcher.afterTextChanged(text);
        assertEquals("+7 (900) 123-45-67", text.toString());
        assertTrue(q.c(text.toString(), mask));
        // An 11-digit input has its leading 7 taken by the mask's fixed +7, while the 10-digit
        // input on the next line fills all ten blanks, so its 7 moves into the area code.
        assertEquals("+7 (900) 555-01-04", q.applyMask(mask, "79005550104"));
        assertEquals("+7 (790) 055-50-10", q.applyMask(mask, "7900555010"));
        // A result one digit short and a letter in the last slot both fail the check.
        assertFalse(q.c("+7 (900) 123-45-6", mask));
        assertFalse(q.c("+7 (900) 123-45-6x", mask));
    }

    @Test
    public void documentTypeComesFromTheMrz() {
        assertEquals("Passport_RU", q.b("PNRUSIVANOV<<IVAN", null));
        // The country can come from the second argument when the line holds only the type, so "PN"
        // plus "RUS" still resolves.
        assertEquals("Passport_RU", q.b("PN", "RUS"));
        assertNull(q.b("P<UTOERIKSSON", null));
        assertNull(q.b((String) null, "RUS"));
    }

    @Test
    public void datesAreFormattedForTheScreens() {
        assertEquals("00:45", q.c(new Date(45000)));
        // Only the first ten characters, the date part, are compared.
        assertEquals("01.01.1970", q.a(new Date(0)).substring(0, 10));
        assertNull(q.b((Date) null));
    }
}
