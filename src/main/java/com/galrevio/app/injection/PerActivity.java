/*
 * Dagger scope annotation, kept at runtime, that ActivityComponent is marked with.
 */
package com.galrevio.app.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
