/*
 * Pairs a module number with a document position and serializes them in that order: an int, then
 * the position's own encoding. Unlike the other models, it is a data class implementing IPrintable
 * directly. It still overrides equals and hashCode explicitly with field-by-field logic. It does
 * not override toString, so toString is the one the data class generates.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdBackendReferenceData (
    val moduleId : Int,
    val position : RdDocumentPosition
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdBackendReferenceData> {
        override val _type: KClass<RdBackendReferenceData> = RdBackendReferenceData::class
        override val id: RdId = RdId(196911804938567846)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdBackendReferenceData  {
            // read must consume moduleId before position to match write. Swapping the order on
            // either side misaligns every field that follows in the buffer.
            val moduleId = buffer.readInt()
            val position = RdDocumentPosition.read(ctx, buffer)
            return RdBackendReferenceData(moduleId, position)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdBackendReferenceData)  {
            buffer.writeInt(value.moduleId)
            RdDocumentPosition.write(ctx, buffer, value.position)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdBackendReferenceData
        
        if (moduleId != other.moduleId) return false
        if (position != other.position) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + moduleId.hashCode()
        // For moduleId 2 and a position hashing to 5, the result is (0*31 + 2)*31 + 5 = 67.
        __r = __r*31 + position.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdBackendReferenceData (")
        printer.indent {
            print("moduleId = "); moduleId.print(printer); println()
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
}
