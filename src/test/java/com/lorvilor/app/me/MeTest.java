package com.lorvilor.app.me;

import com.lorvilor.app.testing.AppTest;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Before;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Two gates outlive a test: ButterKnife takes one click per frame (its static gate reopens from the
 * main looper, which is reset when a test ends) and the picker opens at most once in 800 ms of wall
 * time. Each test starts with both open, whatever ran before it.
 */
public abstract class MeTest extends AppTest {
    @Before
    public void gatesOpen() throws ReflectiveOperationException {
        set(DebouncingOnClickListener.class, "enabled", true);
        set(DoubleUtils.class, "lastClickTime", 0L);
    }

    private static void set(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
