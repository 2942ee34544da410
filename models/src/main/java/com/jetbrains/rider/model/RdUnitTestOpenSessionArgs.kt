/*
 * Carries a session UUID and an activate flag. The companion marshaller writes the UUID as a GUID
 * followed by the Boolean, and read takes them back in that same order. Equality, hashing and
 * printing cover both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class RdUnitTestOpenSessionArgs (
    val sessionId: UUID,   //Guid
    val activate: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdUnitTestOpenSessionArgs> {
        override val _type: KClass<RdUnitTestOpenSessionArgs> = RdUnitTestOpenSessionArgs::class
        override val id: RdId get() = RdId(1422797296359304558)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestOpenSessionArgs  {
            // The GUID has to be read before the Boolean, matching write; swapping the order would
            // read the flag from GUID bytes.
            val sessionId = buffer.readGuid()
            val activate = buffer.readBool()
            return RdUnitTestOpenSessionArgs(sessionId, activate)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestOpenSessionArgs)  {
            buffer.writeGuid(value.sessionId)
            buffer.writeBool(value.activate)
        }
        
        
    }
    /**
     * Two instances are equal only when both the session id and the flag match and both have
     * exactly this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdUnitTestOpenSessionArgs
        
        if (sessionId != other.sessionId) return false
        if (activate != other.activate) return false
        return true
    }
    
    /**
     * The result is 31 * sessionId.hashCode() + activate.hashCode(); on the JVM a true flag hashes
     * to 1231 and a false one to 1237, so the same session gives two different hashes.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + sessionId.hashCode()
        __r = __r*31 + activate.hashCode()
        return __r
    }
    
    /**
     * Output has one indented line per field between the opening and closing parentheses.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnitTestOpenSessionArgs (")
        printer.indent {
            print("sessionId = "); sessionId.print(printer); println()
            print("activate = "); activate.print(printer); println()
        }
        printer.print(")")
    }
}
