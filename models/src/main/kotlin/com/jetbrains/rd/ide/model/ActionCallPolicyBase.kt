package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class ActionCallPolicyBase(
    val frontendActionId: String
) : IPrintable {

    companion object : IAbstractDeclaration<ActionCallPolicyBase> {
        /**
         * Called for a subtype this side has no marshaller for. The known field is read and the
         * rest of the object is kept raw.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ActionCallPolicyBase {
            val objectStartPosition = buffer.position
            val frontendActionId = buffer.readString()
            // Holds what follows frontendActionId. For example, a start of 100, a size of 40 and a
            // string ending at 112 leave 28 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ActionCallPolicyBase_Unknown(frontendActionId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ActionCallPolicyBase (")
        printer.indent {
            print("frontendActionId = "); frontendActionId.print(printer); println()
        }
        printer.print(")")
    }
}
