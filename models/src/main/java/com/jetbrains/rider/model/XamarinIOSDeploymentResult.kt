/*
 * Holds the outcome of a deployment: a status kept by the base class, a list of error strings, and
 * an optional app bundle path and build session id. The companion marshaller writes the status as
 * an enum first, then the errors and the two optional strings. read takes them back in exactly
 * that order. equals and hashCode compare all four values, including the inherited status.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * status is not a property here; it is passed to DeploymentResultBase and read back as
 * value.status.
 */
class XamarinIOSDeploymentResult (
    val errors: List<String>,
    val appBundlePath: String?,
    val buildSessionId: String?,
    status: DeploymentResultStatus
) : DeploymentResultBase(status)
 {
    /**
     * Both read and write follow the order status, errors, appBundlePath, buildSessionId; changing
     * one without the other shifts every later field.
     */
    companion object : IMarshaller<XamarinIOSDeploymentResult> {
        override val _type: KClass<XamarinIOSDeploymentResult> = XamarinIOSDeploymentResult::class
        override val id: RdId get() = RdId(8193215848715271112)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinIOSDeploymentResult  {
            // The status is read with the enum helper, matching writeEnum in write.
            val status = buffer.readEnum<DeploymentResultStatus>()
            val errors = buffer.readList { buffer.readString() }
            val appBundlePath = buffer.readNullable { buffer.readString() }
            val buildSessionId = buffer.readNullable { buffer.readString() }
            // Status is read first but passed last to the constructor.
            return XamarinIOSDeploymentResult(errors, appBundlePath, buildSessionId, status)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinIOSDeploymentResult)  {
            buffer.writeEnum(value.status)
            buffer.writeList(value.errors) { buffer.writeString(it) }
            buffer.writeNullable(value.appBundlePath) { buffer.writeString(it) }
            buffer.writeNullable(value.buildSessionId) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other !is XamarinIOSDeploymentResult) return false
        // A subclass instance with equal fields still compares unequal, because the runtime
        // classes must match.
        if (other::class != this::class) return false
        
        if (errors != other.errors) return false
        if (appBundlePath != other.appBundlePath) return false
        if (buildSessionId != other.buildSessionId) return false
        if (status != other.status) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Accumulates r*31 + fieldHash over errors, appBundlePath, buildSessionId and status in
        // that order; a null path or id adds 0 at its step.
        var __r = 0
        __r = __r*31 + errors.hashCode()
        __r = __r*31 + if (appBundlePath != null) appBundlePath.hashCode() else 0
        __r = __r*31 + if (buildSessionId != null) buildSessionId.hashCode() else 0
        __r = __r*31 + status.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line, then ")" with no trailing newline.
        printer.println("XamarinIOSDeploymentResult (")
        printer.indent {
            print("errors = "); errors.print(printer); println()
            print("appBundlePath = "); appBundlePath.print(printer); println()
            print("buildSessionId = "); buildSessionId.print(printer); println()
            print("status = "); status.print(printer); println()
        }
        printer.print(")")
    }
}
