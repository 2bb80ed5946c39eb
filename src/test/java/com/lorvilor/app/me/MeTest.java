package com.lorvilor.app.me;

import com.lorvilor.app.testing.AppTest;

import org.junit.Before;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife takes one click per frame: it shuts its static gate and posts the reopening to the main
 * looper. A test that ends in between leaves the gate shut (the looper is reset), and no bound click
 * of a later test would get through; so each test starts with it open.
 */
public abstract class MeTest extends AppTest {
    @Before
    public void clicksOpen() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
