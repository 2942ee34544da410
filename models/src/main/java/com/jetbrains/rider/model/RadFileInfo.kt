/*
 * Carries an old file path and a new name as one value across an rd protocol connection. The
 * companion marshaller writes both strings in declaration order and reads them back in that same
 * order, so read and write must change together. Equality, hashing and pretty printing all cover
 * both fields.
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

data class RadFileInfo (
    val oldFilePath: String,
    val newName: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RadFileInfo> {
        override val _type: KClass<RadFileInfo> = RadFileInfo::class
        /**
         * A new RdId is built from this fixed constant on each access; it identifies the type to
         * the marshalling layer, so both ends must use the same number.
         */
        override val id: RdId get() = RdId(552622535275828588)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadFileInfo  {
            // Reads in the order write uses, oldFilePath then newName; swapping either side would
            // silently exchange the two values.
            val oldFilePath = buffer.readString()
            val newName = buffer.readString()
            return RadFileInfo(oldFilePath, newName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadFileInfo)  {
            buffer.writeString(value.oldFilePath)
            buffer.writeString(value.newName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RadFileInfo
        
        if (oldFilePath != other.oldFilePath) return false
        if (newName != other.newName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from zero, two fields give oldHash*31 + newHash, so swapping the two strings
        // usually changes the hash.
        __r = __r*31 + oldFilePath.hashCode()
        __r = __r*31 + newName.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RadFileInfo (")
        printer.indent {
            print("oldFilePath = "); oldFilePath.print(printer); println()
            print("newName = "); newName.print(printer); println()
        }
        printer.print(")")
    }
}
