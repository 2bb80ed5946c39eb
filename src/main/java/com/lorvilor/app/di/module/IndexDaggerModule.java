/*
 * Empty Dagger module with no bindings; including it adds nothing.
 */
package com.lorvilor.app.di.module;

import dagger.Module;

@Module
public abstract class IndexDaggerModule {
}
