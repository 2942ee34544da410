/*
 * A call policy that holds one frontend action id, shaped like BackendCallPolicy but with its own
 * RdId constant in the companion. Its marshaller writes the id as one string and reads it back the
 * same way. Equality and hashing use only that id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Adds no fields of its own; frontendActionId is passed up to ActionCallPolicyBase and read from
 * there.
 */
class BackendFirstCallPolicy : ActionCallPolicyBase {
    constructor(
        frontendActionId: String
    ) : super(
        frontendActionId
    )
    
    companion object : IMarshaller<BackendFirstCallPolicy> {
        override val id: RdId get() = RdId(-308964730267524417)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<BackendFirstCallPolicy> = BackendFirstCallPolicy::class as KClass<BackendFirstCallPolicy>
        // Reads the one string that write emits and wraps it in a new instance.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendFirstCallPolicy  {
            val _frontendActionId = buffer.readString()
            return BackendFirstCallPolicy(_frontendActionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendFirstCallPolicy)  {
            buffer.writeString(value.frontendActionId)
        }
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class must match exactly, so a BackendCallPolicy with an equal
        // frontendActionId is not equal to this one, even though both hash to the same value.
        if (other == null || other::class != this::class) return false
        
        other as BackendFirstCallPolicy
        
        if (frontendActionId != other.frontendActionId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + frontendActionId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendFirstCallPolicy (")
        printer.indent {
            print("frontendActionId = "); frontendActionId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Runs print into a single-line PrettyPrinter and returns the resulting text.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
