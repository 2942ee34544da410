// Stand-in for the IDE platform's IndentGuideDescriptor: an indent guide, its indent and its lines, and the line of the
// code construct it belongs to (its first line unless told otherwise).
package com.intellij.openapi.editor

data class IndentGuideDescriptor(val indentLevel: Int, val codeConstructStartLine: Int, val startLine: Int, val endLine: Int) {
  constructor(indentLevel: Int, startLine: Int, endLine: Int) : this(indentLevel, startLine, startLine, endLine)
}
