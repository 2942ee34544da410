/*
 * MonoRuntime is a stateless subclass of ProcessRuntimeInformation whose marshaller writes no
 * bytes and reads back a fresh instance. Equality depends only on the runtime class, so any two
 * MonoRuntime objects are equal and all share hash code 0.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class MonoRuntime : ProcessRuntimeInformation()  {
    //companion
    
    companion object : IMarshaller<MonoRuntime> {
        override val _type: KClass<MonoRuntime> = MonoRuntime::class
        override val id: RdId get() = RdId(548904185333392738)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MonoRuntime  {
            // Nothing is consumed from the buffer, mirroring write, which emits nothing.
            return MonoRuntime()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MonoRuntime)  {
        }
    }
    
    
    //equals trait
    override fun equals(other: Any?) : Boolean  {
        if (this === other) return true
        // A subclass instance is never equal to a MonoRuntime, because the classes must match
        // exactly.
        if (other == null || other::class != this::class) return false
        
        other as MonoRuntime
        
        return true
    }
    //hash code trait
    override fun hashCode() : Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MonoRuntime (")
        printer.print(")")
    }
    //toString
    override fun toString() : String  {
        // singleLine keeps the text produced by print on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
