// Stand-in for the thin client's RiderBreakingWorkflowChangeInterceptor: marks an editor change made by a frontend
// typing assist so that the client's workflows (lookups, live templates) are not broken by it. The stand-in has no
// such workflows; it makes the change.
package com.jetbrains.rider.rdclient.languages

import com.intellij.openapi.editor.Editor

object RiderBreakingWorkflowChangeInterceptor {
  fun guardChange(editor: Editor, change: () -> Unit) = change()
}
