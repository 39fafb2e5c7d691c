package com.galrevio.app.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Application context qualifier used to differentiate from
 * {@link ActivityContext} @Qualifier activity context
 * {@link FragmentContext} @Qualifier fragment context
 * {@link Qualifier} @Qualifier
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
