package com.jetbrains.rdclient.util.idea.ui

import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeEmptyText
import com.jetbrains.rd.ui.toSimpleText
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptPropertyView

/**
 * Shows the model's empty text for the lifetime (its rich text as plain text).
 */
fun StatusText.bindToBeEmptyText(lifetime: Lifetime, emptyText: IOptPropertyView<BeEmptyText>) {
    // Each value replaces the status text, with its rich formatting dropped; nothing resets the
    // text when the lifetime ends.
    emptyText.advise(lifetime) { text = it.text.toSimpleText() }
}
