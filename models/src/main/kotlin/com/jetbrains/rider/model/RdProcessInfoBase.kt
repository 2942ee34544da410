package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Polymorphic base whose companion turns an object with an unresolved type id into
 * RdProcessInfoBase_Unknown.
 */
abstract class RdProcessInfoBase(
    val id: Int,
    val name: String,
    val parentPid: Int
) : IPrintable {

    companion object : IAbstractDeclaration<RdProcessInfoBase> {
        /**
         * Known fields are read in the order id, name, parentPid. This must match the order
         * RdProcessInfoBase_Unknown.write emits them.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProcessInfoBase {
            val objectStartPosition = buffer.position
            val id = buffer.readInt()
            val name = buffer.readString()
            val parentPid = buffer.readInt()
            // Length is what is left of size after the fields. For example, start 100, size 40 and
            // position 120 after the fields leave 20 bytes. If the fields ran past size, the
            // length is negative and the array allocation throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdProcessInfoBase_Unknown(id, name, parentPid, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdProcessInfoBase (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("parentPid = "); parentPid.print(printer); println()
        }
        printer.print(")")
    }
}
