/*
 * Gives Solution a markupPreviewModel extension, created on first access and reused after.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.markupPreviewModel get() = getOrCreateExtension("markupPreviewModel", ::MarkupPreviewModel)
