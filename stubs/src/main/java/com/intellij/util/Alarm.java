// Stand-in for the IDE platform's Alarm: requests run after a delay, cancelled together. Nothing here adds requests
// to one, so there is never one to cancel.
package com.intellij.util;

public class Alarm {
  public int cancelAllRequests() { return 0; }
}
