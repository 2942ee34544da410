// Stand-in for the IDE platform's DumbProgressIndicator.
package com.intellij.openapi.progress;

public final class DumbProgressIndicator extends ProgressIndicatorBase {
  public static final DumbProgressIndicator INSTANCE = new DumbProgressIndicator();
}
