/*
 * Lists three positions, START, CENTER and END, in that order.
 */
package com.lorvilor.app.constants;

public enum TranslationState {
    START,
    CENTER,
    END
}
