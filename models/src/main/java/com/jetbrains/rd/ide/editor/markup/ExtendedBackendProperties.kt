package com.jetbrains.rd.ide.editor.markup

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties

/**
 * Additional properties kept alongside [HighlighterProperties].
 */
data class ExtendedBackendProperties(val backendProperties: HighlighterProperties,
                                     val backendId: Long,
                                     val handler: Any?,
                                     val suppressOnErrorStripe: Boolean = false)
