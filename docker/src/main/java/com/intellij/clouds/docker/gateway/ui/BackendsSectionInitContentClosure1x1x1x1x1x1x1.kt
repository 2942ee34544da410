/*
 * Tells whether a directory is in the section's selected-backends set.
 */
package com.intellij.clouds.docker.gateway.ui

internal class BackendsSectionInitContentClosure1x1x1x1x1x1x1(
  private val section: BackendsSection,
  private val dir: String,
) : () -> Boolean {
  override fun invoke(): Boolean = section.mySelectedBackends.contains(dir)
}
