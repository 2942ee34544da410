// Stand-in for the IDE platform's SlowOperations: marks a section that is known to do slow work on the event thread
// (the stand-in checks none, so the section is only a scope).
package com.intellij.util;

import com.intellij.openapi.application.AccessToken;

public final class SlowOperations {
  private SlowOperations() {}

  public static AccessToken knownIssue(String ytIssueId) { return AccessToken.EMPTY_ACCESS_TOKEN; }
}
