/*
 * Finds the extension whose key equals the Key's string form and casts it unchecked to the
 * requested type.
 */
package com.jetbrains.rd.ide.editor.markup

import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.ide.model.RdMarkupModel

@Suppress("UNCHECKED_CAST")
fun <T : MarkupModelExtension> RdMarkupModel.getExtension(key: Key<T>): T =
    extensions.find { it.key == key.toString() } as T
