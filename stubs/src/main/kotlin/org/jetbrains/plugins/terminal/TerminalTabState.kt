// Stand-in for the terminal plugin's TerminalTabState: a saved terminal tab.
package org.jetbrains.plugins.terminal

class TerminalTabState {
  @JvmField
  var myWorkingDirectory: String? = null
}
