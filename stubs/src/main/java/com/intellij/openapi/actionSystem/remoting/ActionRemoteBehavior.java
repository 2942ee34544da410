// Stand-in for the IDE platform's ActionRemoteBehavior: on which side of a remote session an action runs.
package com.intellij.openapi.actionSystem.remoting;

public enum ActionRemoteBehavior {
  FrontendOnly, FrontendThenBackend, FrontendOtherwiseBackend, BackendOnly, BackendThenFrontend, Duplicated, Disabled
}
