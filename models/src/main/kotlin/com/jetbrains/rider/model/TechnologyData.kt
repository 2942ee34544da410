package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class TechnologyData(
    val name: String,
    val version: String?,
    val type: TechnologyType
) : IPrintable {

    /**
     * Reads subtypes whose id is not recognised here. It keeps their base fields and the rest of
     * the payload as raw bytes.
     */
    companion object : IAbstractDeclaration<TechnologyData> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TechnologyData {
            // size is counted from this point, so the start must be taken before any field is
            // read.
            val objectStartPosition = buffer.position
            val name = buffer.readString()
            val version = buffer.readNullable { buffer.readString() }
            val type = buffer.readEnum<TechnologyType>()
            // Raw length is start + size − position. For example, start 100, size 40 and position
            // 125 after the base fields leave 15 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return TechnologyData_Unknown(name, version, type, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TechnologyData (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("version = "); version.print(printer); println()
            print("type = "); type.print(printer); println()
        }
        printer.print(")")
    }
}
