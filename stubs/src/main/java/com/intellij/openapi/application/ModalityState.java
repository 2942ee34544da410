// Stand-in for the IDE platform's modality states: dialogs here are plain Swing, so one state serves.
package com.intellij.openapi.application;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import java.awt.Component;

public class ModalityState {
  public static final ModalityState NON_MODAL = new ModalityState();

  public static ModalityState current() { return NON_MODAL; }
  public static ModalityState any() { return NON_MODAL; }
  public static ModalityState nonModal() { return NON_MODAL; }
  public static ModalityState defaultModalityState() { return NON_MODAL; }
  public static ModalityState stateForComponent(Component component) { return NON_MODAL; }

  /** Whether this state is stricter than the other one; with one state here, never. */
  public boolean dominates(ModalityState anotherState) { return false; }

  public CoroutineContext asContextElement() { return EmptyCoroutineContext.INSTANCE; }
}
