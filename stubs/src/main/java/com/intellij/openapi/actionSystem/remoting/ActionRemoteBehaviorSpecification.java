// Stand-in for the IDE platform's remote-behavior markers of actions: an action tells its behavior through them.
package com.intellij.openapi.actionSystem.remoting;

import com.intellij.openapi.actionSystem.AnAction;

public interface ActionRemoteBehaviorSpecification {
  default ActionRemoteBehavior getBehavior() { return null; }

  interface Disabled extends ActionRemoteBehaviorSpecification {
    @Override default ActionRemoteBehavior getBehavior() { return ActionRemoteBehavior.Disabled; }
  }
  interface Frontend extends ActionRemoteBehaviorSpecification {
    @Override default ActionRemoteBehavior getBehavior() { return ActionRemoteBehavior.FrontendOnly; }
  }
  interface BackendOnly extends ActionRemoteBehaviorSpecification {
    @Override default ActionRemoteBehavior getBehavior() { return ActionRemoteBehavior.BackendOnly; }
  }

  /** The behavior the action declares, or null when it declares none. */
  static ActionRemoteBehavior getActionBehavior(AnAction action) {
    return action instanceof ActionRemoteBehaviorSpecification spec ? spec.getBehavior() : null;
  }
}
