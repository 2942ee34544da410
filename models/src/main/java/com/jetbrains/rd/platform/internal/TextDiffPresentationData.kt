package com.jetbrains.rd.platform.internal

import org.jetbrains.annotations.Nls

/**
 * Pairs the text shown in one diff pane with its localized header title.
 */
data class TextDiffPresentationData(@Nls val title: String, val text: String)
