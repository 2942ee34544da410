/*
 * Holds the arguments for a backend dump request, a process id and a description text, as a value
 * sent over the rd protocol. The companion marshaller writes pid as an int and then the
 * description as a string. read expects exactly that order. Equality and hashing compare both
 * fields, and print shows both of them in an indented block, so all of these must stay in step
 * with the constructor.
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

data class CollectBackendDumpArgs (
    val pid: Int,
    val requestDescription: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CollectBackendDumpArgs> {
        override val _type: KClass<CollectBackendDumpArgs> = CollectBackendDumpArgs::class
        override val id: RdId get() = RdId(-7025085879431617266L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectBackendDumpArgs  {
            // The int comes first and the string second, matching write; any reordering has to be
            // applied to both methods.
            val pid = buffer.readInt()
            val requestDescription = buffer.readString()
            return CollectBackendDumpArgs(pid, requestDescription)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectBackendDumpArgs)  {
            buffer.writeInt(value.pid)
            buffer.writeString(value.requestDescription)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CollectBackendDumpArgs
        
        if (pid != other.pid) return false
        if (requestDescription != other.requestDescription) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // pid's Int hash is pid itself, so pid 2 contributes 0*31 + 2 = 2 at this step.
        __r = __r*31 + pid.hashCode()
        // Continuing the example, the final hash is 2*31 + the description's hash, which is 62
        // plus that hash.
        __r = __r*31 + if (requestDescription != null) requestDescription.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CollectBackendDumpArgs (")
        printer.indent {
            print("pid = "); pid.print(printer); println()
            print("requestDescription = "); requestDescription.print(printer); println()
        }
        printer.print(")")
    }
}
