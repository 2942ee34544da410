// Stand-in for the IDE platform's PTY options: the terminal size a process starts with.
package com.intellij.execution.process

class PtyOptions {
  var initialColumns: Int = 80
  var initialRows: Int = 25
}
