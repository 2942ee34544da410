/*
 * Represents a successful conversion as a ConvertedCodeResult that carries no data: its companion
 * marshaller reads and writes no bytes, so any two instances compare equal and hash alike.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ConvertedCodeSuccess (
) : ConvertedCodeResult(
) {
    //companion
    
    companion object : IMarshaller<ConvertedCodeSuccess> {
        /**
         * The getter wraps the same fixed value in a new RdId on each access.
         */
        override val id: RdId get() = RdId(7452963945588674839)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<ConvertedCodeSuccess> = ConvertedCodeSuccess::class as KClass<ConvertedCodeSuccess>
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConvertedCodeSuccess {
            
            return ConvertedCodeSuccess(
            )
        }
        
        /**
         * Writes nothing, so read must consume nothing. A new field would have to be added to
         * both, in the same order.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConvertedCodeSuccess)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so only another ConvertedCodeSuccess can match. With no
        // fields to compare, any such match is equal.
        if (other == null || other::class != this::class) return false
        
        other as ConvertedCodeSuccess
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Zero for every instance, which keeps hashCode consistent with equals treating all
        // instances alike.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ConvertedCodeSuccess (")
        
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
