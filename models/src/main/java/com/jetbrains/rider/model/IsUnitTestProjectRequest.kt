/*
 * Wraps one integer project model entity id for a request and marshals it as a single Int.
 * Equality, hashing and pretty printing all work on that one id.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * projectModelEntityId goes over the wire as a raw 32-bit int with no range check, so any Int,
 * including zero or a negative value, round-trips unchanged.
 */
data class IsUnitTestProjectRequest (
    val projectModelEntityId: Int
) : IPrintable {

    companion object : IMarshaller<IsUnitTestProjectRequest> {
        override val _type: KClass<IsUnitTestProjectRequest> = IsUnitTestProjectRequest::class

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override val id: RdId get() = RdId(-757059858502803447L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IsUnitTestProjectRequest  {
            // The message body is just this one int; read and write touch nothing else.
            val projectModelEntityId = buffer.readInt()
            return IsUnitTestProjectRequest(projectModelEntityId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IsUnitTestProjectRequest)  {
            buffer.writeInt(value.projectModelEntityId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as IsUnitTestProjectRequest

        if (projectModelEntityId != other.projectModelEntityId) return false

        return true
    }
    /**
     * The running value starts at 0, so the result is 0*31 + id.hashCode(), and for an Int that is
     * the id itself: entity 42 hashes to 42.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + projectModelEntityId.hashCode()
        return __r
    }
    /**
     * Prints the class name, then the id on an indented line of its own, then the closing
     * parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("IsUnitTestProjectRequest (")
        printer.indent {
            print("projectModelEntityId = "); projectModelEntityId.print(printer); println()
        }
        printer.print(")")
    }
}
