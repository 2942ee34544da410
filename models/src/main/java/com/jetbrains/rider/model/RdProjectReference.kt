/*
 * Pairs an integer project id with an RdProjectReferenceSource value and supplies the rd
 * marshaller that moves the pair across a buffer. write puts the id and then the enum, and read
 * takes them back in that same order; changing the order on only one side would misread the
 * stream. Equality needs both fields to match, and print lists them as indented "id = " and
 * "source = " lines.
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

data class RdProjectReference (
    val id: Int,
    val source: RdProjectReferenceSource
) :  IPrintable {
    
    companion object : IMarshaller<RdProjectReference> {
        override val _type: KClass<RdProjectReference> = RdProjectReference::class
        /**
         * This id is the marshaller's RdId, unrelated to the id field of an instance.
         */
        override val id: RdId get() = RdId(4237733268311256055)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectReference  {
            val id = buffer.readInt()
            val source = buffer.readEnum<RdProjectReferenceSource>()
            return RdProjectReference(id, source)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectReference)  {
            buffer.writeInt(value.id)
            buffer.writeEnum(value.source)
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectReference
        
        if (id != other.id) return false
        // Two references to the same project with different sources are distinct values.
        if (source != other.source) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // For id 2 this gives (0*31 + 2)*31 + source.hashCode() = 62 + source.hashCode(); an
        // enum's hashCode is identity-based, so the result can differ between runs and should not
        // be stored.
        __r = __r*31 + source.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectReference (")
        run {
            printer.indent {
                run {
                    print("id = ")
                    id.print(printer)
                    println()
                    print("source = ")
                    source.print(printer)
                    println()
                }
            }
        }
        printer.print(")")
    }
}
