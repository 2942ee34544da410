// Stand-in for the IDE platform's AccessToken: something held until closed; closing runs finish().
package com.intellij.openapi.application;

public abstract class AccessToken implements AutoCloseable {
  @Override
  public final void close() { finish(); }

  public abstract void finish();

  /** A token with nothing to finish. */
  public static final AccessToken EMPTY_ACCESS_TOKEN = new AccessToken() {
    @Override
    public void finish() {}
  };
}
