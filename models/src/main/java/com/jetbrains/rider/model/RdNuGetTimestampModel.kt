/*
 * Carries a project id and a selected package id as an ActionTimestampModel. It is serialized as
 * an Int followed by a String, and it compares and hashes by both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdNuGetTimestampModel (
    val contextProjectId: Int,
    val selectedPackageId: String
)
 : ActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<RdNuGetTimestampModel> {
        override val _type: KClass<RdNuGetTimestampModel> = RdNuGetTimestampModel::class
        override val id: RdId get() = RdId(-3509430659827791939L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetTimestampModel {
            // The order Int then String must match write; swapping either side would read the
            // string bytes as the project id.
            val contextProjectId = buffer.readInt()
            val selectedPackageId = buffer.readString()
            return RdNuGetTimestampModel(contextProjectId, selectedPackageId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetTimestampModel)  {
            buffer.writeInt(value.contextProjectId)
            buffer.writeString(value.selectedPackageId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison keeps subclass instances unequal even when both fields match.
        if (other == null || other::class != this::class) return false
        
        if (contextProjectId != (other as RdNuGetTimestampModel).contextProjectId) return false
        if (selectedPackageId != other.selectedPackageId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Worked example: with contextProjectId 2 and a package id whose hash is h, the result is
        // (0*31+2)*31+h = 62+h. Int arithmetic wraps on overflow instead of failing.
        __r = __r*31 + contextProjectId.hashCode()
        __r = __r*31 + selectedPackageId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetTimestampModel (")
        printer.indent {
            print("contextProjectId = "); contextProjectId.print(printer); println()
            print("selectedPackageId = "); selectedPackageId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Single-line PrettyPrinter output, built by print, gives toString the same field layout
     * without line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
