// Stand-in for the IDE platform's OverridingAction: marks an action that takes the place of another one under its id.
package com.intellij.openapi.actionSystem;

public interface OverridingAction {
}
