package com.jetbrains.ide.model.uicontext

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.UniversalMarshaller

/** The kinds of UI change that the UI context counts. */
enum class ContextKey {
    Caret,
    Focus,
    Selection,
    TextControl,
    Document;

    companion object {
        /**
         * The wire form of the keys. Keep the constants and their order in step with the other
         * side.
         */
        val marshaller: UniversalMarshaller<ContextKey> = FrameworkMarshallers.enum<ContextKey>()
    }
}
