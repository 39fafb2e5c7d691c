/*
 * Dagger Factory that builds a DatabaseHelper from the DbOpenHelper its Provider supplies. get()
 * asks the provider on each call and passes the result to newInstance, which static callers can
 * also use through create or directly.
 */
package com.galrevio.app.data.local;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHelper_Factory implements Factory<DatabaseHelper> {
  private final Provider<DbOpenHelper> dbOpenHelperProvider;

  public DatabaseHelper_Factory(Provider<DbOpenHelper> dbOpenHelperProvider) {
    this.dbOpenHelperProvider = dbOpenHelperProvider;
  }

  @Override
  public DatabaseHelper get() {
    return newInstance(dbOpenHelperProvider.get());
  }

  public static DatabaseHelper_Factory create(Provider<DbOpenHelper> dbOpenHelperProvider) {
    return new DatabaseHelper_Factory(dbOpenHelperProvider);
  }

  public static DatabaseHelper newInstance(DbOpenHelper dbOpenHelper) {
    return new DatabaseHelper(dbOpenHelper);
  }
}
