/*
 * Holds a SourcePositionBase subtype whose type id the reader did not recognise, built by
 * SourcePositionBase.readUnknownInstance with the known fields decoded and the trailing bytes kept
 * raw. Writing emits the three known fields and then those bytes unchanged, so the payload goes
 * back out in the layout it arrived in.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SourcePositionBase_Unknown (
    filename: String,
    line: Int,
    offset: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SourcePositionBase(filename, line, offset), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<SourcePositionBase_Unknown> {
        override val _type: KClass<SourcePositionBase_Unknown> = SourcePositionBase_Unknown::class
        override val id: RdId get() = RdId(-4637365278643166285)
        
        /**
         * Instances come only from readUnknownInstance, which takes the unknown id and the object
         * size that this signature lacks, so the plain read path throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SourcePositionBase_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SourcePositionBase_Unknown)  {
            buffer.writeString(value.filename)
            buffer.writeInt(value.line)
            buffer.writeInt(value.offset)
            buffer.writeByteArrayRaw(value.unknownBytes)
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // Only the inherited fields are compared; unknownId and unknownBytes play no part, so two
        // instances that differ only in their raw tail are equal and hash alike.
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SourcePositionBase_Unknown
        
        if (filename != other.filename) return false
        if (line != other.line) return false
        if (offset != other.offset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + filename.hashCode()
        __r = __r*31 + line.hashCode()
        __r = __r*31 + offset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SourcePositionBase_Unknown (")
        printer.indent {
            print("filename = "); filename.print(printer); println()
            print("line = "); line.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
