// Stand-in for the IDE platform's HelpIdProvider: a component that names its help topic.
package com.intellij.ide

interface HelpIdProvider {
  val helpId: String?
}
