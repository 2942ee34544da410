/*
 * Wraps a single boolean flag, waitForCommitDocuments, as an immutable value sent over an rd
 * protocol connection. The companion marshaller writes it as one bool and reads it back. The class
 * also supplies equality, hashing and a pretty-printed form.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SyncImpulseArgs (
    val waitForCommitDocuments: Boolean
)  : IPrintable {
    //companion
    
    companion object : IMarshaller<SyncImpulseArgs> {
        override val _type: KClass<SyncImpulseArgs> = SyncImpulseArgs::class
        override val id: RdId get() = RdId(-2611875281724635836L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SyncImpulseArgs  {
            // The whole payload is this one bool, so if a field is added, read and write must gain
            // it at the same position.
            val waitForCommitDocuments = buffer.readBool()
            return SyncImpulseArgs(waitForCommitDocuments)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SyncImpulseArgs)  {
            buffer.writeBool(value.waitForCommitDocuments)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using is means an instance of any other class, including
        // a subclass, is never equal to this one.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as SyncImpulseArgs
        
        if (waitForCommitDocuments != other.waitForCommitDocuments) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Starting from 0 gives 0 * 31 plus the Boolean's own hash, so the result equals
        // waitForCommitDocuments.hashCode().
        result = result * 31 + waitForCommitDocuments.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SyncImpulseArgs (")
        printer.indent {
            print("waitForCommitDocuments = "); waitForCommitDocuments.print(printer); println()
        }
        printer.print(")")
    }
}
