/*
 * Holds a single RdTargetFrameworkId. It serializes that value by passing the same ctx and buffer
 * straight to RdTargetFrameworkId's own read and write, so EncInfo adds no bytes of its own.
 * Equality, hashing and printing likewise defer to that one field. Any change to how
 * RdTargetFrameworkId is laid out on the wire therefore changes EncInfo's layout as well.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rider.model.RdTargetFrameworkId
import kotlin.reflect.KClass

data class EncInfo (
    val targetFramework: RdTargetFrameworkId
) : IPrintable {
    //companion
    
    companion object : IMarshaller<EncInfo> {
        override val _type: KClass<EncInfo> = EncInfo::class
        
        override val id: RdId get() = RdId(587220341013)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EncInfo  {
            // The buffer is handed over at its current position, so whatever
            // RdTargetFrameworkId.read consumes is the whole of EncInfo's payload.
            val targetFramework = RdTargetFrameworkId.read(ctx, buffer)
            return EncInfo(targetFramework)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EncInfo) {
            RdTargetFrameworkId.write(ctx, buffer, value.targetFramework)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as EncInfo
        
        // EncInfo values are equal exactly when their target frameworks are equal by
        // RdTargetFrameworkId's own equals.
        if (targetFramework != other.targetFramework) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Since __r starts at 0, the result equals targetFramework.hashCode() with no change.
        __r = __r*31 + targetFramework.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("EncInfo (")
        printer.indent {
            print("targetFramework = "); targetFramework.print(printer); println()
        }
        printer.print(")")
    }
}
