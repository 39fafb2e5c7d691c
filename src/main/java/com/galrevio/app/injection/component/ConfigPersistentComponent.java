/*
 * Declares a @ConfigPersistent component that depends on ApplicationComponent and opens one
 * ActivityComponent for each ActivityModule passed in.
 */
package com.galrevio.app.injection.component;

import com.galrevio.app.injection.ConfigPersistent;
import com.galrevio.app.injection.module.ActivityModule;

import dagger.Component;

/**
 * Object graph configuration persistent component.
 */
@ConfigPersistent
@Component(dependencies = ApplicationComponent.class)
public interface ConfigPersistentComponent {

    ActivityComponent activityComponent(ActivityModule activityModule);
}
