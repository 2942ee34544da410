/*
 * Pairs a user name with an RdSecureString password so credentials can cross the rd protocol as
 * one value. The companion marshaller writes the user and then the password, and read consumes
 * them in the same order. equals and hashCode combine both fields, and print emits both inside an
 * indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.RdSecureString
import com.jetbrains.rd.framework.readSecureString
import com.jetbrains.rd.framework.writeSecureString
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetFeedCredentials (
    val user: String,
    val password: RdSecureString
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetFeedCredentials> {
        override val _type: KClass<RdNuGetFeedCredentials> = RdNuGetFeedCredentials::class
        override val id: RdId = RdId(-251704170879553612L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetFeedCredentials  {
            val user = buffer.readString()
            // The password is read second because write emits the user string first. The
            // secure-string codec has to line up with writeSecureString on the other side.
            val password = buffer.readSecureString()
            return RdNuGetFeedCredentials(user, password)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetFeedCredentials)  {
            buffer.writeString(value.user)
            buffer.writeSecureString(value.password)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdNuGetFeedCredentials
        
        if (user != other.user) return false
        // Password equality is whatever RdSecureString.equals defines.
        if (password != other.password) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + user.hashCode()
        // With a user hash u and a password hash p the result is 31u + p, so the password's own
        // hashCode directly affects the credential hash.
        result = result*31 + password.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetFeedCredentials (")
        printer.indent {
            print("user = "); user.print(printer); println()
            // The password goes through RdSecureString's own print extension. What text appears
            // for it depends on that type's print.
            print("password = "); password.print(printer); println()
        }
        printer.print(")")
    }
}
