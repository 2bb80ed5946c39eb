/*
 * Exposes a static init method whose body performs no work.
 */
package com.lorvilor.app.constants;

public class ConstantsHelper {

    public static void init() {
    }
}
