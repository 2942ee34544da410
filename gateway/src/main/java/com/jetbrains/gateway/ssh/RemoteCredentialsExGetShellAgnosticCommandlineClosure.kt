/*
 * Replaces every occurrence of from with to inside the builder in place, scanning left to right.
 */
package com.jetbrains.gateway.ssh

internal object RemoteCredentialsExGetShellAgnosticCommandlineClosure : (StringBuilder, String, String) -> Unit {
  override fun invoke(builder: StringBuilder, from: String, to: String) {
    var currentIndex = builder.indexOf(from)
    while (currentIndex != -1) {
      builder.replace(currentIndex, currentIndex + from.length, to)
      // The scan resumes after the inserted text, so a replacement that contains from is not
      // rescanned; with from "a" and to "aa" it would otherwise never end.
      currentIndex = currentIndex + to.length
      currentIndex = builder.indexOf(from, currentIndex)
    }
  }
}
