// Stand-in for the IDE platform's UpdateSession: the run of updates that an action's update event belongs to.
package com.intellij.openapi.actionSystem;

public interface UpdateSession {
}
