/*
 * Looks up typed extensions on a TextControlModel and exposes them as properties. Required
 * extensions go through getExtension, which throws IllegalStateException when there is no match.
 * Optional ones go through getExtensionSafe and yield null instead. Both filter the extensions
 * list with filterIsInstance, so subtypes of the requested type also match.
 */
@file:JvmName("TextControlModelExKt")

package com.jetbrains.rd.ide.editor

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.CrumbsTextControlExtension
import com.jetbrains.rd.ide.model.CustomContextMenuExtension
import com.jetbrains.rd.ide.model.HasTemplateTraversalPolicyTextControlExtension
import com.jetbrains.rd.ide.model.MarkupTextControlExtension
import com.jetbrains.rd.ide.model.PermanentHeaderComponentTextControlExtension
import com.jetbrains.rd.ide.model.RdMarkupModelBase
import com.jetbrains.rd.ide.model.TextControlExtension
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty

/**
 * Reified T lets the error message name the requested class at runtime. Use this only where the
 * extension must exist.
 */
inline fun <reified T : TextControlExtension> TextControlModel.getExtension(): T {
  return getExtensionSafe<T>() ?: error("Document doesn't have an extension of type ${T::class.java}")
}

// Returns the first extension of type T, logging an error when there is more than one.
inline fun <reified T : TextControlExtension> TextControlModel.getExtensionSafe(): T? {
  val matches = extensions.filterIsInstance<T>()
  if (matches.size > 1) {
    Logger.getInstance("com.jetbrains.rd.ide.editor").error("Text control has duplicates of an extension of type" +
                                                  " ${T::class.java}")
  }

  // An empty match list gives null; with duplicates, the earlier entry in extensions wins.
  return matches.firstOrNull()
}

val TextControlModel.markupExtension: MarkupTextControlExtension
  get() = getExtension<MarkupTextControlExtension>()

/**
 * This throws through markupExtension when the control has no markup extension.
 */
val TextControlModel.markup: IOptProperty<RdMarkupModelBase> get() = markupExtension.markup

val TextControlModel.crumbsExtension: CrumbsTextControlExtension?
  get() = getExtensionSafe<CrumbsTextControlExtension>()
/**
 * This is null when the crumbs extension is absent, through the safe lookup and the ?. chain.
 */
val TextControlModel.crumbsSession: IProperty<CrumbSession>? get() = crumbsExtension?.crumbsSession
val TextControlModel.areCrumbsAvailable: IOptProperty<Boolean>? get() = crumbsExtension?.isAvailable

/**
 * The safe and throwing variants read the same extension; use the safe one when a header may be
 * missing.
 */
val TextControlModel.headerComponentExtensionSafe: PermanentHeaderComponentTextControlExtension?
  get() = getExtensionSafe<PermanentHeaderComponentTextControlExtension>()

val TextControlModel.headerComponentExtension: PermanentHeaderComponentTextControlExtension
  get() = getExtension<PermanentHeaderComponentTextControlExtension>()

val TextControlModel.hasTemplateTraversalPolicyExtension: HasTemplateTraversalPolicyTextControlExtension?
  get() = getExtensionSafe<HasTemplateTraversalPolicyTextControlExtension>()

/**
 * This reports only whether the extension is present; the extension itself is not returned.
 */
val TextControlModel.hasCustomContextMenuExtension: Boolean
  get() = getExtensionSafe<CustomContextMenuExtension>() != null
