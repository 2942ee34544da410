/*
 * A ProcessRuntimeInformation subtype with no fields of its own. Its marshaller writes no bytes,
 * and `read` returns a fresh instance, so a value carries nothing beyond its type. `equals` treats
 * any two instances of exactly this class as equal, and `hashCode` is 0 for all of them, which
 * keeps the two consistent.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class UwpCoreClrRuntime : ProcessRuntimeInformation() {
    //companion
    
    companion object : IMarshaller<UwpCoreClrRuntime> {
        override val _type: KClass<UwpCoreClrRuntime> = UwpCoreClrRuntime::class
        override val id: RdId get() = RdId(-8572350704985788087)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UwpCoreClrRuntime  {
            // No bytes are read. Each call returns a new instance, and `equals` treats it as equal
            // to every other instance.
            return UwpCoreClrRuntime()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UwpCoreClrRuntime)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This is an exact class check, so an instance of a subclass is not equal to this one.
        if (other?.javaClass != javaClass) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Every instance hashes to 0, which agrees with `equals` treating all instances as equal.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("UwpCoreClrRuntime (")
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
