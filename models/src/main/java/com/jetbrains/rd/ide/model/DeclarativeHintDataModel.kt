/*
 * Wraps a raw byte array for transfer and gives it content-based equality, hashing and printing.
 * The companion marshaller passes the array through readByteArray and writeByteArray unchanged.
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

data class DeclarativeHintDataModel (
    val data: ByteArray
) : IPrintable {
    //companion
    
    companion object : IMarshaller<DeclarativeHintDataModel> {
        override val _type: KClass<DeclarativeHintDataModel> = DeclarativeHintDataModel::class
        
        override val id: RdId get() = RdId(3943911143596399585)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeclarativeHintDataModel  {
            val data = buffer.readByteArray()
            // The array is kept by reference, so changing its bytes afterwards changes equals and
            // hashCode for this instance.
            return DeclarativeHintDataModel(data)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeclarativeHintDataModel)  {
            buffer.writeByteArray(value.data)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DeclarativeHintDataModel
        
        // Arrays are compared by content because == on a ByteArray checks identity. Two empty
        // arrays are equal.
        if (!(data contentEquals other.data)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // contentHashCode starts at 1 and folds 31*h + byte, so [1, 2] hashes to 31*32 + 2 = 994,
        // and __r ends as 994.
        __r = __r*31 + data.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DeclarativeHintDataModel (")
        printer.indent {
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
}
