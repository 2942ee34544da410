/*
 * Defines an immutable value that pairs a string id with a DesignerEditorType. Its marshaller
 * writes the id as a string followed by the enum and reads them back in that order. Equality,
 * hashing and pretty printing each use both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DesignerEditor (
    val id: String,
    val type: DesignerEditorType
) : IPrintable {
    //companion
    
    companion object : IMarshaller<DesignerEditor> {
        override val _type: KClass<DesignerEditor> = DesignerEditor::class
        /**
         * Constant type id for this marshaller, distinct from the descriptor's.
         */
        override val id: RdId get() = RdId(2438393956225054507L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DesignerEditor  {
            // The string must be read before the enum, because write emits them in that order.
            val id = buffer.readString()
            val type = buffer.readEnum<DesignerEditorType>()
            return DesignerEditor(id, type)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DesignerEditor)  {
            buffer.writeString(value.id)
            buffer.writeEnum(value.type)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares runtime classes, so only another DesignerEditor can be equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as DesignerEditor
        
        if (id != other.id) return false
        if (type != other.type) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Combines both fields with the 31 multiplier. Starting from 0, the result is
        // id.hashCode() * 31 + type.hashCode(), so values equal under equals hash the same.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + type.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DesignerEditor (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("type = "); type.print(printer); println()
        }
        printer.print(")")
    }
}
