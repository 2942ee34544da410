/*
 * Turns a protocol source position into an IntelliJ debugger position by resolving its filename as
 * a VFS URL and then building the position from either the offset or the line.
 */
package com.jetbrains.rdclient.debugger

import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.XSourcePosition
import com.jetbrains.rd.ide.model.SourcePositionBase

fun SourcePositionBase.fromModel(): XSourcePosition? {
  val sourcePositionBase = this
  return XDebuggerUtil.getInstance().run {
    val file = VirtualFileManager.getInstance().findFileByUrl(sourcePositionBase.filename)
    // An offset of zero selects the line-based position, so a real position at offset 0 is built
    // from its line instead.
    if (sourcePositionBase.offset != 0) createPositionByOffset(file, sourcePositionBase.offset) else createPosition(file, sourcePositionBase.line)
  }
}
