/*
 * MoveArgs is an immutable message that pairs a ConfigurationId with an Int offset, plus a
 * marshaller that puts it on the wire as the id followed by the offset. Equality and hashing use
 * both fields, and print renders them as an indented block.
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

data class MoveArgs (
    val id: ConfigurationId,
    val offset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<MoveArgs> {
        override val _type: KClass<MoveArgs> = MoveArgs::class
        override val id: RdId get() = RdId(18425387471233)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MoveArgs  {
            // The id is read first and the offset second, the same order write uses; the reader
            // has no other way to tell the fields apart.
            val id = ConfigurationId.read(ctx, buffer)
            val offset = buffer.readInt()
            return MoveArgs(id, offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MoveArgs)  {
            ConfigurationId.write(ctx, buffer, value.id)
            buffer.writeInt(value.offset)
        }
    }
    //equals trait
    override fun equals(other: Any?) : Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as MoveArgs
        
        if (id != other.id) return false
        if (offset != other.offset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode() : Int  {
        var __r = 0
        // Fields fold in declaration order with multiplier 31: for an id whose hashCode is 7 and
        // an offset of 2, the result is (0*31+7)*31+2 = 219.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + offset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MoveArgs (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
}
