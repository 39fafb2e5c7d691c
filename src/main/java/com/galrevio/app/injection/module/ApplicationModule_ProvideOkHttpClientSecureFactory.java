/*
 * Factory that returns the secure OkHttp builder from ApplicationModule. get() forwards to a
 * static helper that calls the module method and throws NullPointerException if it returns null.
 */
package com.galrevio.app.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideOkHttpClientSecureFactory
  implements Factory<OkHttpClient.Builder> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOkHttpClientSecureFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpClientSecure(module);
  }

  public static ApplicationModule_ProvideOkHttpClientSecureFactory create(
    ApplicationModule module) {
    return new ApplicationModule_ProvideOkHttpClientSecureFactory(module);
  }

  /**
   * Returns the builder rather than a built client, so calling build() is left to whoever receives
   * it.
   */
  public static OkHttpClient.Builder provideOkHttpClientSecure(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClientSecure(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
