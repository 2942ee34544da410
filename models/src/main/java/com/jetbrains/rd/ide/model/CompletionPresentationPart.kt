/*
 * Holds one piece of completion text with a grayed flag and two style enums, and serializes it in
 * a fixed order: text, isGrayed, effectStyle, fontStyle. The text is sent either as a plain string
 * or as an intern id, depending on whether the serialization context has an intern root under the
 * same key on both ends. If the key or field order differs between read and write, every later
 * field is read from the wrong bytes. Equality, hashing and printing use all four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CompletionPresentationPart (
    val text: String,
    val isGrayed: Boolean,
    val effectStyle: EffectStyle = EffectStyle.None,
    val fontStyle: FontStyle = FontStyle.Regular
) : IPrintable {
    
    companion object : IMarshaller<CompletionPresentationPart> {
        override val _type: KClass<CompletionPresentationPart> = CompletionPresentationPart::class
        /**
         * The getter builds a fresh RdId on each access, but from the same constant, so the
         * marshaller always reports one stable id.
         */
        override val id: RdId get() = RdId(-7293433370426964836)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionPresentationPart {
            // The text is interned when the context has a root for this scope
            val internRoot = ctx.internRoots["CompletionPresentationPartInternScope"]
            val text_ = if (internRoot == null) {
                buffer.readString()
            } else {
                val internId = buffer.readInternId()
                // An invalid id means the writer could not intern the text and put the raw string
                // right after the id, so the reader must read that string next to stay aligned.
                if (internId.isValid) internRoot.unIntern<String>(internId) else buffer.readString()
            }
            // These reads must follow the exact order of the writes in write(), because the buffer
            // carries no field names.
            val isGrayed_ = buffer.readBool()
            val effectStyle_ = buffer.readEnum<EffectStyle>()
            val fontStyle_ = buffer.readEnum<FontStyle>()
            return CompletionPresentationPart(text_, isGrayed_, effectStyle_, fontStyle_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionPresentationPart)  {
            val internRoot = ctx.internRoots["CompletionPresentationPartInternScope"]
            if (internRoot == null) {
                buffer.writeString(value.text)
            } else {
                // The returned id is written even when invalid, so the reader can always read an
                // id first in this scope.
                val internId = internRoot.intern(value.text)
                buffer.writeInternId(internId)
                // Writing the string only after an invalid id mirrors the fallback branch in
                // read().
                if (!internId.isValid) buffer.writeString(value.text)
            }
            buffer.writeBool(value.isGrayed)
            buffer.writeEnum(value.effectStyle)
            buffer.writeEnum(value.fontStyle)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CompletionPresentationPart
        
        if (text != other.text) return false
        if (isGrayed != other.isGrayed) return false
        if (effectStyle != other.effectStyle) return false
        if (fontStyle != other.fontStyle) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Fields are folded in declaration order with the multiplier 31, so swapping two fields'
        // values generally changes the hash.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + isGrayed.hashCode()
        __r = __r*31 + effectStyle.hashCode()
        __r = __r*31 + fontStyle.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CompletionPresentationPart (")
        printer.indent {
            // Inside indent the print and println calls go to the printer, so each field lands on
            // its own indented line between the opening line and the closing parenthesis.
            print("text = "); text.print(printer); println()
            print("isGrayed = "); isGrayed.print(printer); println()
            print("effectStyle = "); effectStyle.print(printer); println()
            print("fontStyle = "); fontStyle.print(printer); println()
        }
        printer.print(")")
    }
}
