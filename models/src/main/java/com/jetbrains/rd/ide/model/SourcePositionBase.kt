/*
 * Describes a position in a source file by name, line and offset, serialized as a string followed
 * by two ints. The companion also implements IAbstractDeclaration: besides plain read and write,
 * readUnknownInstance decodes a payload whose type id the reader does not know as a subtype,
 * keeping the known prefix and storing the rest as raw bytes in a SourcePositionBase_Unknown.
 * Equality requires the exact same runtime class, so a base instance never equals a subclass
 * instance with identical fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

open class SourcePositionBase (
    val filename: String,
    val line: Int,
    val offset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SourcePositionBase>, IAbstractDeclaration<SourcePositionBase> {
        override val _type: KClass<SourcePositionBase> = SourcePositionBase::class
        override val id: RdId get() = RdId(-972511967820791608)
        
        /**
         * Field order must match write exactly, filename then line then offset; any change to one
         * side has to be made on the other.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SourcePositionBase  {
            val filename = buffer.readString()
            val line = buffer.readInt()
            val offset = buffer.readInt()
            return SourcePositionBase(filename, line, offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SourcePositionBase)  {
            buffer.writeString(value.filename)
            buffer.writeInt(value.line)
            buffer.writeInt(value.offset)
            
        }
        
        /**
         * size is the byte length of the whole object from the current position; after the three
         * known fields are read, whatever remains up to that end is copied verbatim. For example,
         * starting at 100 with size 40 and the fields ending at 124 gives a 16-byte unknownBytes
         * array.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SourcePositionBase  {
            val objectStartPosition = buffer.position
            val filename = buffer.readString()
            val line = buffer.readInt()
            val offset = buffer.readInt()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return SourcePositionBase_Unknown(filename, line, offset, unknownId, unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SourcePositionBase
        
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
        printer.println("SourcePositionBase (")
        printer.indent {
            print("filename = "); filename.print(printer); println()
            print("line = "); line.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
}
