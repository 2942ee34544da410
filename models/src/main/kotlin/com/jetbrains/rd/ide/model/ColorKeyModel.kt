package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * A color key known by its external name, with an optional default color. Subtypes this side has
 * no class for come back as ColorKeyModel_Unknown.
 */
abstract class ColorKeyModel(
    val externalName: String,
    val defaultColor: AbstractColor?
) : IPrintable {

    companion object : IAbstractDeclaration<ColorKeyModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ColorKeyModel {
            val objectStartPosition = buffer.position
            val externalName = buffer.readString()
            val defaultColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            // Everything after the known fields, up to the object's end, is kept raw. For example,
            // start 100 and size 40, with position 112 after the known fields, gives 28 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ColorKeyModel_Unknown(externalName, defaultColor, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ColorKeyModel (")
        printer.indent {
            print("externalName = "); externalName.print(printer); println()
            print("defaultColor = "); defaultColor.print(printer); println()
        }
        printer.print(")")
    }
}
