package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.rd.util.userData

/** The inlay of a backend hint highlighter, kept in the highlighter's user data. */
internal var RangeHighlighter.inlayInfo: InlayInfo? by userData()
