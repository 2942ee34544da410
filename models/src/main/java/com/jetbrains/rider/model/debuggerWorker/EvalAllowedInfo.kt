/*
 * Reports whether evaluation is allowed, along with an optional reason string. On the wire it is a
 * boolean followed by a nullable string written through writeNullable, so the reader can tell null
 * apart from a present string. The class does not tie the two fields together: allowed may be true
 * with a reason, or false without one. equals, hashCode and print treat a null reason as its own
 * value.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class EvalAllowedInfo (
    val allowed: Boolean,
    val notAllowedReason: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<EvalAllowedInfo> {
        override val _type: KClass<EvalAllowedInfo> = EvalAllowedInfo::class
        
        override val id: RdId get() = RdId(-2432315517758164057)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EvalAllowedInfo  {
            val allowed = buffer.readBool()
            // readNullable wraps readString so that a null reason survives the round trip. It must
            // come after readBool to match the order in write.
            val notAllowedReason = buffer.readNullable { buffer.readString() }
            return EvalAllowedInfo(allowed, notAllowedReason)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EvalAllowedInfo) {
            buffer.writeBool(value.allowed)
            // The string is written only when the reason is non-null; the nullable wrapper records
            // which case applies.
            buffer.writeNullable(value.notAllowedReason) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as EvalAllowedInfo
        
        if (allowed != other.allowed) return false
        // Two null reasons compare equal, while null against any string, even an empty one, does
        // not.
        if (notAllowedReason != other.notAllowedReason) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + allowed.hashCode()
        // A null reason adds 0. For example, allowed = true (hash 1231) with a null reason gives
        // 1231*31 + 0 = 38161.
        __r = __r*31 + if (notAllowedReason != null) notAllowedReason.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("EvalAllowedInfo (")
        printer.indent {
            print("allowed = "); allowed.print(printer); println()
            print("notAllowedReason = "); notAllowedReason.print(printer); println()
        }
        printer.print(")")
    }
}
