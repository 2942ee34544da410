/*
 * A call policy that carries one frontend action id. Its companion marshaller sends that id as a
 * single string and rebuilds the object from it. Equality, hashing and printing all go by that one
 * id. The exact-class check keeps it apart from other policy classes that hold the same id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BackendCallPolicy : ActionCallPolicyBase {
    constructor(
        frontendActionId: String
    ) : super(
        frontendActionId
    )
    
    companion object : IMarshaller<BackendCallPolicy> {
        override val id: RdId get() = RdId(6795567755000483601)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<BackendCallPolicy> = BackendCallPolicy::class as KClass<BackendCallPolicy>
        // Must read exactly what write emits, one string, or the buffer falls out of step for
        // whatever is read after it.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendCallPolicy  {
            val _frontendActionId = buffer.readString()
            return BackendCallPolicy(_frontendActionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendCallPolicy)  {
            buffer.writeString(value.frontendActionId)
        }
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so a BackendFirstCallPolicy with the same frontendActionId is
        // not equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as BackendCallPolicy
        
        if (frontendActionId != other.frontendActionId) return false
        
        return true
    }
    /**
     * Starts at 0 and folds in one field, so the result equals frontendActionId.hashCode(); for
     * "a" that is 0*31+97 = 97.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + frontendActionId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendCallPolicy (")
        printer.indent {
            print("frontendActionId = "); frontendActionId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
