/*
 * A field-less subtype of ActionTimestampModel, wired into the rd serialization framework through
 * a companion marshaller that reads and writes zero bytes. Equality, hashing and printing treat
 * any two instances of this exact class as the same value, and toString reuses the pretty printer
 * in single-line form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class SolutionViewTimestampModel() : ActionTimestampModel()  {
    //companion
    
    companion object : IMarshaller<SolutionViewTimestampModel> {
        override val _type: KClass<SolutionViewTimestampModel> = SolutionViewTimestampModel::class
        override val id: RdId get() = RdId(-2819357812889880188)
        
        /**
         * Consumes nothing from the buffer, so the reader's position is unchanged after the call
         * and each call yields a fresh but equal instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionViewTimestampModel  {
            return SolutionViewTimestampModel()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionViewTimestampModel)  {
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SolutionViewTimestampModel
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // With no fields to fold in, the result is always 0, which keeps hashing consistent with
        // equals returning true for every instance of this class.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SolutionViewTimestampModel (")
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
