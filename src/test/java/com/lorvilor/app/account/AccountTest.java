package com.lorvilor.app.account;

import com.lorvilor.app.testing.AppTest;

import java.lang.reflect.Field;

/** Base of the account tests: reads the backend replacement's state by name. */
abstract class AccountTest extends AppTest {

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
