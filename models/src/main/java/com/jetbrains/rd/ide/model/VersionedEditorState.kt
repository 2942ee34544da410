/*
 * Combines versioned document text with versioned carets into one editor snapshot. Each part
 * brings its own version, since VersionedCarets holds an editor version alongside the caret state.
 * The marshaller writes documentText first and editorCarets second by delegating to each part's
 * marshaller, and read must take them back in that order. equals and hashCode go field by field in
 * that same order, and print nests both parts in an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class VersionedEditorState (
    val documentText: VersionedText,
    val editorCarets: VersionedCarets
) : IPrintable {
    
    companion object : IMarshaller<VersionedEditorState> {
        override val _type: KClass<VersionedEditorState> = VersionedEditorState::class
        override val id: RdId get() = RdId(1494132426016968672)
        
        /**
         * A truncated or misordered buffer makes the nested reads fail or misread here; nothing is
         * checked at this level.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VersionedEditorState  {
            val documentText = VersionedText.read(ctx, buffer)
            val editorCarets = VersionedCarets.read(ctx, buffer)
            return VersionedEditorState(documentText, editorCarets)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VersionedEditorState)  {
            VersionedText.write(ctx, buffer, value.documentText)
            VersionedCarets.write(ctx, buffer, value.editorCarets)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // A null argument or an object of any other class returns false before the cast below, so
        // that cast cannot fail.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as VersionedEditorState
        
        if (documentText != other.documentText) return false
        if (editorCarets != other.editorCarets) return false
        
        return true
    }
    /**
     * Example: if documentText hashes to 3 and editorCarets to 4, the result is (0*31+3)*31+4 =
     * 97, so swapping the two hashes gives a different result.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + documentText.hashCode()
        result = result*31 + editorCarets.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("VersionedEditorState (")
        printer.indent {
            print("documentText = "); documentText.print(printer); println()
            print("editorCarets = "); editorCarets.print(printer); println()
        }
        printer.print(")")
    }
}
