/*
 * Bundles what a paste into a text control needs for transfer over the rd protocol: which control,
 * the pasted text and the target range. The control id is written polymorphically through
 * ctx.serializers, so its concrete TextControlId subtype goes with the value and is resolved on
 * read. The string and range follow as plain fields, and read mirrors write's order of all three.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HandlePasteArgs (
    val textControlId: TextControlId,
    val pastedText: String,
    val pasteRange: RdTextRange
) : IPrintable {
    
    companion object : IMarshaller<HandlePasteArgs> {
        override val _type: KClass<HandlePasteArgs> = HandlePasteArgs::class
        override val id: RdId get() = RdId(-5185030134012628939)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HandlePasteArgs  {
            // The companion is cast to IAbstractDeclaration so readPolymorphic can pick the
            // concrete subtype from the stream; the cast is unchecked, hence the suppression
            // above.
            val textControlId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId.Companion as IAbstractDeclaration<TextControlId>) 
            val pastedText = buffer.readString()
            // The range goes through RdTextRange's own marshaller, not a polymorphic one, so its
            // type is fixed on both sides.
            val pasteRange = RdTextRange.read(ctx, buffer)
            return HandlePasteArgs(textControlId, pastedText, pasteRange)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HandlePasteArgs)  {
            // The polymorphic id must come first because read expects it before the text and
            // range.
            ctx.serializers.writePolymorphic(ctx, buffer, value.textControlId)
            buffer.writeString(value.pastedText)
            RdTextRange.write(ctx, buffer, value.pasteRange)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("HandlePasteArgs (")
        printer.indent {
            // The control id prints itself through its own print, whatever its concrete subtype.
            print("textControlId = "); textControlId.print(printer); println()
            print("pastedText = "); pastedText.print(printer); println()
            print("pasteRange = "); pasteRange.print(printer); println()
        }
        printer.print(")")
    }
}
