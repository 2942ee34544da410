/*
 * Holds one selectable value of a template choice as a name plus display text, and serializes it
 * through the companion marshaller, which reads and writes the two strings in the same fixed
 * order. Equality, hashing and pretty printing all cover exactly these two fields, so two choices
 * with matching name and presentation compare equal and share a hash.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdProjectTemplateChoice (
    val name: String,
    val presentation: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdProjectTemplateChoice> {
        override val _type: KClass<RdProjectTemplateChoice> = RdProjectTemplateChoice::class
        
        /**
         * Fixed identifier for this type on the wire; the getter builds a new RdId from the same
         * constant on each access.
         */
        override val id: RdId get() = RdId(-5375249398614691441L)
        
        /**
         * Reads name then presentation; the order must match write, or the two strings would come
         * back swapped.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplateChoice  {
            val name = buffer.readString()
            val presentation = buffer.readString()
            return RdProjectTemplateChoice(name, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplateChoice)  {
            buffer.writeString(value.name)
            buffer.writeString(value.presentation)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectTemplateChoice
        
        if (name != other.name) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, a name hash of 1 and a presentation hash of 2 give 1*31 + 2 = 33.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectTemplateChoice (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
}
