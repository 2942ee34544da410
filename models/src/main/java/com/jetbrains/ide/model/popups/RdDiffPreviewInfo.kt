/*
 * Carries a before-and-after text pair for an intention preview as a subclass of
 * RdIntentionPreviewInfo, serialized by its companion marshaller. write emits originalText and
 * then modifiedText, and read takes them back in that order. Since this is a plain class, equals
 * and hashCode are written by hand over both strings, and toString renders the print output on a
 * single line.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDiffPreviewInfo (
    val originalText: String, 
    val modifiedText: String
) : RdIntentionPreviewInfo()
{
    //companion
    
    companion object : IMarshaller<RdDiffPreviewInfo> {
        override val _type: KClass<RdDiffPreviewInfo> = RdDiffPreviewInfo::class
        override val id: RdId get() = RdId(-2880895037009152276L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiffPreviewInfo  {
            // The strings are read in the order write produces them; swapping either side would
            // silently exchange the original and modified texts.
            val originalText = buffer.readString()
            val modifiedText = buffer.readString()
            return RdDiffPreviewInfo(originalText, modifiedText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiffPreviewInfo)  {
            buffer.writeString(value.originalText)
            buffer.writeString(value.modifiedText)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals one of this
        // class, even when the texts are identical.
        if (other == null || other::class != this::class) return false
        
        other as RdDiffPreviewInfo
        
        if (originalText != other.originalText) return false
        if (modifiedText != other.modifiedText) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Folds in the two string hashes as 31*hash(originalText)+hash(modifiedText); for "a" (97)
        // and "b" (98) this gives 97*31+98 = 3105, and swapping the texts usually changes the
        // result.
        __r = __r*31 + originalText.hashCode()
        __r = __r*31 + modifiedText.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDiffPreviewInfo (")
        printer.indent {
            print("originalText = "); originalText.print(printer); println()
            print("modifiedText = "); modifiedText.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Single-line mode puts the class name and both fields on one line for use as the object's
        // text form.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
