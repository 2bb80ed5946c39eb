/*
 * Adds three helpers to AppTest for the account tests: a toast check, a tap that gets past
 * ButterKnife's debouncing, and reflective reads of the server store's private fields.
 */
package com.lorvilor.app.account;

import com.lorvilor.app.testing.AppTest;

import java.lang.reflect.Field;

/** Base of the account tests: reads the backend replacement's state by name. */
abstract class AccountTest extends AppTest {

    /** Whether a toast with this text has been shown (other screens may toast after it). */
    static boolean toastShown(String text) {
        return org.robolectric.shadows.ShadowToast.showedToast(text);
    }

    /** A user's tap: a frame after the last one, so ButterKnife's debounce (one click a frame) lets it through. */
    static void click(android.view.View v) {
        settle(0);
        try {
            // The static enabled flag is forced back to true, because a click earlier in the same
            // frame leaves it false and this tap would be swallowed.
            Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    @SuppressWarnings("unchecked")
    <T> T state(String name) {
        try {
            Field f = server.store.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(server.store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
