package com.galrevio.app.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Activity context qualifier used to differentiate from
 * {@link ApplicationContext} @Qualifier ApplicationContext
 * {@link FragmentContext} @Qualifier fragment context
 * {@link Qualifier} @Qualifier
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
