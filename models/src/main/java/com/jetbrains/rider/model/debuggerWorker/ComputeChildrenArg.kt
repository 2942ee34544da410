/*
 * Gives ComputeChildrenArgBase a concrete form carrying one flag, allowTargetInvoke, with value
 * equality. The companion marshaller stores only that boolean, with read consuming exactly what
 * write produced. Equality, hashing and pretty printing all depend on that single field, so two
 * instances with the same flag are interchangeable.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ComputeChildrenArg(
    val allowTargetInvoke: Boolean
) : ComputeChildrenArgBase()
 {
    //companion
    
    companion object : IMarshaller<ComputeChildrenArg> {
        override val _type: KClass<ComputeChildrenArg> = ComputeChildrenArg::class
        override val id: RdId get() = RdId(8496716860922926227)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeChildrenArg  {
            // Nothing but the flag is on the wire, so the buffer must be positioned exactly at
            // this value.
            val allowTargetInvoke = buffer.readBool()
            return ComputeChildrenArg(allowTargetInvoke)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeChildrenArg) {
            buffer.writeBool(value.allowTargetInvoke)
        }
        
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // Equality requires the same runtime class, so subclasses never compare equal even when
        // their flags match.
        if (other == null || other::class != this::class) return false
        
        other as ComputeChildrenArg
        
        if (allowTargetInvoke != other.allowTargetInvoke) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // Multiplying 0 by 31 leaves only the flag's hash: true gives 1231 and false gives 1237.
        __r = __r*31 + allowTargetInvoke.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ComputeChildrenArg (")
        printer.indent {
            print("allowTargetInvoke = "); allowTargetInvoke.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Builds the text from print in single-line mode instead of keeping a separate format.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
