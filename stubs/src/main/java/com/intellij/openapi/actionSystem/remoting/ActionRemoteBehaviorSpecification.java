// Stand-in for the IDE platform's remote-behavior markers of actions (no meaning here).
package com.intellij.openapi.actionSystem.remoting;

public interface ActionRemoteBehaviorSpecification {
  interface Disabled extends ActionRemoteBehaviorSpecification {}
  interface Frontend extends ActionRemoteBehaviorSpecification {}
  interface BackendOnly extends ActionRemoteBehaviorSpecification {}
}
