package com.jetbrains.rd.ide.editor

import kotlin.reflect.KMutableProperty1

/** The received-change guard that [PatchEngineEditorSynchronizer] holds while it applies a caret state change. */
class PatchEngineEditorSynchronizerReceiveCaretStateChangeClosure private constructor() {
  companion object {
    /**
     * Same receivingCaretState property as the snapshot guard, so both guards set one shared flag.
     */
    @JvmField
    val INSTANCE: KMutableProperty1<PatchEngineEditorSynchronizer, Boolean> = PatchEngineEditorSynchronizer::receivingCaretState
  }
}
