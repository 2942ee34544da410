// Stand-in for the IDE platform's DynamicBundle (no language packs here).
package com.intellij;

public class DynamicBundle extends AbstractBundle {
  public DynamicBundle(String pathToBundle) { super(pathToBundle); }

  public DynamicBundle(Class<?> bundleClass, String pathToBundle) { super(bundleClass, pathToBundle); }
}
