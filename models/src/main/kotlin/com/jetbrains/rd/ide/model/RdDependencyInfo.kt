package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class RdDependencyInfo(
    val fqn: String,
    val source: RdTypeInfoGeneral,
    val target: RdTypeInfoGeneral,
    val dependencyKind: RdDependencyKind
) : IPrintable {

    companion object : IAbstractDeclaration<RdDependencyInfo> {
        /**
         * Rebuilds a subtype this side has no class for. The shared fields are read in declared
         * order, then the rest of size is kept raw. Example: size 50 with 36 bytes of known fields
         * leaves a 14-byte tail.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDependencyInfo {
            val objectStartPosition = buffer.position
            val fqn = buffer.readString()
            val source = RdTypeInfoGeneral.read(ctx, buffer)
            val target = RdTypeInfoGeneral.read(ctx, buffer)
            val dependencyKind = buffer.readEnum<RdDependencyKind>()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDependencyInfo_Unknown(fqn, source, target, dependencyKind, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDependencyInfo (")
        printer.indent {
            print("fqn = "); fqn.print(printer); println()
            print("source = "); source.print(printer); println()
            print("target = "); target.print(printer); println()
            print("dependencyKind = "); dependencyKind.print(printer); println()
        }
        printer.print(")")
    }
}
