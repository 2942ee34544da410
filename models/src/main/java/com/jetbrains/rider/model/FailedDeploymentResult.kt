/*
 * Represents a failed deployment outcome that carries a reason string alongside the status held by
 * DeploymentResultBase. The companion marshaller writes the status and then the reason to a
 * buffer, and reads them back in that same order to rebuild an instance. Equality and hashing take
 * both fields into account. Printing goes through PrettyPrinter, and toString reuses that output
 * in single-line mode.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FailedDeploymentResult (
    val reason: String,
    status: DeploymentResultStatus
) : DeploymentResultBase(status) {
    //companion
    
    companion object : IMarshaller<FailedDeploymentResult> {
        override val _type: KClass<FailedDeploymentResult> = FailedDeploymentResult::class
        override val id: RdId get() = RdId(-5262175917544222318L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FailedDeploymentResult  {
            // The status enum is read before the reason string, the same order write uses. Both
            // sides must change together, or the reason and every value after it in the buffer
            // will be misread.
            val status_ = buffer.readEnum<DeploymentResultStatus>()
            val reason_ = buffer.readString()
            return FailedDeploymentResult(reason_, status_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FailedDeploymentResult)  {
            buffer.writeEnum(value.status)
            buffer.writeString(value.reason)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because the exact classes are compared, another DeploymentResultBase subtype with the
        // same status never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as FailedDeploymentResult
        
        if (reason != other.reason) return false
        if (status != other.status) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The hash starts from zero, takes the reason hash, and then multiplies by 31 before
        // adding the status hash, so swapping the two fields gives a different result.
        var __r = 0
        __r = __r*31 + reason.hashCode()
        __r = __r*31 + status.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FailedDeploymentResult (")
        printer.indent {
            print("reason = "); reason.print(printer); println()
            print("status = "); status.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * This renders through print with a single-line printer, so the indented multi-line layout is
     * collapsed into one string.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
