// Stand-in for the IDE platform's ActionIdProvider: an action that names the id its use is counted under.
package com.intellij.internal.statistic.collectors.fus.actions.persistence

interface ActionIdProvider {
  fun getId(): String?
}
