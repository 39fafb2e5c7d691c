/*
 * Member injector for ApplicationModule. Injecting an instance runs its @Inject-annotated
 * provideFrogneService method, which builds a Frogne service client; injectMembers does not keep
 * the returned value.
 */
package com.galrevio.app.injection.module;

import com.galrevio.app.data.remote.FrogneService;

import dagger.MembersInjector;

public final class ApplicationModule_MembersInjector
  implements MembersInjector<ApplicationModule> {
  public static MembersInjector<ApplicationModule> create() {
    return new ApplicationModule_MembersInjector();
  }

  @Override
  public void injectMembers(ApplicationModule instance) {
    injectProvideFrogneService(instance);
  }

  public static FrogneService injectProvideFrogneService(ApplicationModule applicationModule) {
    return applicationModule.provideFrogneService();
  }
}
