// Stand-in for the IDE platform's LicensingFacade: there is no licensing service here, so nothing is
// licensed (no facade instance).
package com.intellij.ui;

public final class LicensingFacade {
  private LicensingFacade() {
  }

  public static LicensingFacade getInstance() { return null; }
}
