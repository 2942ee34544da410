// Stand-in for the IDE platform's EmptyProgressIndicator.
package com.intellij.openapi.progress;

public class EmptyProgressIndicator extends ProgressIndicatorBase {
  public EmptyProgressIndicator() {}

  /**
   * The modality state is ignored here.
   */
  public EmptyProgressIndicator(com.intellij.openapi.application.ModalityState modalityState) {}
}
