/*
 * Models a call policy identified by a single frontendActionId string, which the base class
 * ActionCallPolicyBase holds. The companion marshaller encodes that string alone, so read and
 * write each handle one field in the same way. Equality, hashCode and printing also depend only on
 * that string, and toString reuses print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FrontendCallPolicy (frontendActionId: String) : ActionCallPolicyBase(frontendActionId) {
    //companion
    
    companion object : IMarshaller<FrontendCallPolicy> {
        override val _type: KClass<FrontendCallPolicy> = FrontendCallPolicy::class
        override val id: RdId = RdId(8297656072062748245)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrontendCallPolicy  {
            val frontendActionId = buffer.readString()
            return FrontendCallPolicy(frontendActionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrontendCallPolicy)  {
            buffer.writeString(value.frontendActionId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as FrontendCallPolicy        
        
        // Two policies with the same action id are equal. An instance of any other
        // ActionCallPolicyBase subclass never is, because of the class check above.
        if (frontendActionId != other.frontendActionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from zero, the result equals frontendActionId.hashCode(), since 0*31 + h = h.
        __r = __r*31 + frontendActionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FrontendCallPolicy (")
        printer.indent {
            print("frontendActionId = "); frontendActionId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // Because toString reuses print, both show the same field.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
