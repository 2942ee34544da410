// Stand-in for the IDE platform's editor ids: each editor made by the editor factory carries one (under
// KERNEL_EDITOR_ID_KEY), written to and read from a string.
@file:JvmName("EditorIdKt")

package com.intellij.openapi.editor.impl

import com.intellij.openapi.util.Key
import java.util.UUID

data class EditorId(val value: String) {
  fun serializeToString(): String = value

  companion object {
    fun create(): EditorId = EditorId(UUID.randomUUID().toString())

    fun deserializeFromString(value: String): EditorId = EditorId(value)
  }
}

val KERNEL_EDITOR_ID_KEY: Key<EditorId> = Key.create("KERNEL_EDITOR_ID_KEY")
