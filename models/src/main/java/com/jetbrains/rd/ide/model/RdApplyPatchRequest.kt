/*
 * Wraps a single patch as a request and serializes it by delegating entirely to RdPatch's
 * marshaller, so the request writes nothing of its own around the patch. Equality, hashing and
 * printing all defer to the patch, so two requests are equal exactly when their patches are equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdApplyPatchRequest (
    val patch : RdPatch
) : RdRequest() {
    companion object : IMarshaller<RdApplyPatchRequest> {
        override val _type: KClass<RdApplyPatchRequest> = RdApplyPatchRequest::class
        override val id: RdId = RdId(4140681947706685584)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdApplyPatchRequest  {
            val patch = RdPatch.read(ctx, buffer)
            return RdApplyPatchRequest(patch)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdApplyPatchRequest)  {
            RdPatch.write(ctx, buffer, value.patch)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires identical runtime classes, so a subclass instance holding an equal patch is
        // never equal.
        if (other == null || other::class != this::class) return false
        
        other as RdApplyPatchRequest
        
        if (patch != other.patch) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is 0*31 + patch.hashCode(), which is just the patch's hash.
        __r = __r*31 + patch.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdApplyPatchRequest (")
        printer.indent {
            print("patch = "); patch.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
