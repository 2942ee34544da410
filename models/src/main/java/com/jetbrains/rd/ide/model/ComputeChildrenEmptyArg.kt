/*
 * Represents a children-computation argument with no data. It writes no bytes of its own, so only
 * the type id written by the polymorphic serializer marks it. Every two instances compare equal
 * and share hash code 0. Printing shows just the type name and an empty pair of brackets.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ComputeChildrenEmptyArg : ComputeChildrenArgBase()
 {
    
    companion object : IMarshaller<ComputeChildrenEmptyArg> {
        override val _type: KClass<ComputeChildrenEmptyArg> = ComputeChildrenEmptyArg::class
        override val id get() = RdId(7009998413112451500)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeChildrenEmptyArg  {
            // There is no field to consume, so a fresh instance is returned without touching the
            // buffer.
            return ComputeChildrenEmptyArg()
        }
        
        /**
         * Left empty to match read, which consumes no bytes; adding output here would need a
         * matching read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeChildrenEmptyArg)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ComputeChildrenEmptyArg (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
