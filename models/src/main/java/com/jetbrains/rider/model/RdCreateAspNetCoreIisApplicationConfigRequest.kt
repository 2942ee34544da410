/*
 * Carries a request made of two paths and an array of IIS environment variables, with a companion
 * marshaller that writes and reads those three fields in a fixed order. equals and hashCode are
 * written out by hand so that two requests holding arrays with the same contents compare equal,
 * which the data class defaults would not give for an array property.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Kotlin's generated equals and hashCode compare an Array by identity, which is why both are
 * overridden below with content-based versions.
 */
data class RdCreateAspNetCoreIisApplicationConfigRequest (
    val projectPath: String,
    val locationPath: String,
    val environmentVariables: Array<IisEnvironmentVariable>
) : IPrintable {
    
    companion object : IMarshaller<RdCreateAspNetCoreIisApplicationConfigRequest> {
        override val _type: KClass<RdCreateAspNetCoreIisApplicationConfigRequest> = RdCreateAspNetCoreIisApplicationConfigRequest::class
        override val id: RdId get() = RdId(4036380391483315217L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCreateAspNetCoreIisApplicationConfigRequest  {
            val projectPath = buffer.readString()
            val locationPath = buffer.readString()
            // Rebuilds the array element by element with IisEnvironmentVariable's marshaller, in
            // the order write emitted it.
            val environmentVariables = buffer.readArray { IisEnvironmentVariable.read(ctx, buffer) }
            return RdCreateAspNetCoreIisApplicationConfigRequest(projectPath, locationPath, environmentVariables)
        }
        
        /**
         * The order must match read: the two strings first, then the array.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCreateAspNetCoreIisApplicationConfigRequest)  {
            buffer.writeString(value.projectPath)
            buffer.writeString(value.locationPath)
            buffer.writeArray(value.environmentVariables) { v -> IisEnvironmentVariable.write(ctx, buffer, v) }
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCreateAspNetCoreIisApplicationConfigRequest
        
        if (projectPath != other.projectPath) return false
        if (locationPath != other.locationPath) return false
        // contentDeepEquals compares elements pairwise, so two distinct arrays with equal entries
        // in the same order count as equal; the same entries in a different order do not.
        if (!(environmentVariables contentDeepEquals other.environmentVariables)) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + projectPath.hashCode()
        __r = __r*31 + locationPath.hashCode()
        // contentDeepHashCode matches the content-based equals, so equal requests always hash
        // alike.
        __r = __r*31 + environmentVariables.contentDeepHashCode()
        return __r
    }
    /**
     * Prints each field on its own indented line between the type name and a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCreateAspNetCoreIisApplicationConfigRequest (")
        printer.indent {
            print("projectPath = "); projectPath.print(printer); println()
            print("locationPath = "); locationPath.print(printer); println()
            print("environmentVariables = "); environmentVariables.print(printer); println()
        }
        printer.print(")")
    }
}
