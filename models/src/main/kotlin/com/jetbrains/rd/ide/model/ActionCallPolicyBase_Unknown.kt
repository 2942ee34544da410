package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionCallPolicyBase_Unknown(
    frontendActionId: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ActionCallPolicyBase(frontendActionId), IUnknownInstance {

    companion object : IMarshaller<ActionCallPolicyBase_Unknown> {
        override val _type: KClass<ActionCallPolicyBase_Unknown> = ActionCallPolicyBase_Unknown::class
        override val id: RdId get() = RdId(-1742812369278877603L)

        /**
         * Instances come only from ActionCallPolicyBase.readUnknownInstance, and reading one
         * directly throws NotImplementedError.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionCallPolicyBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionCallPolicyBase_Unknown) {
            // Writes the known field first and then the kept bytes, in the order
            // readUnknownInstance read them, so the object goes back out as it came in.
            buffer.writeString(value.frontendActionId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ActionCallPolicyBase_Unknown (")
        printer.indent {
            print("frontendActionId = "); frontendActionId.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ActionCallPolicyBase_Unknown

        if (frontendActionId != other.frontendActionId) return false
        if (unknownId != other.unknownId) return false
        // contentEquals compares array contents, not references.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hashes only frontendActionId. Instances that differ only in unknownId or bytes collide but
     * stay consistent with equals.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + frontendActionId.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
