package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Fields shared by node descriptors. A subtype this side does not know is read through the
 * companion: the known fields first, then its remaining bytes raw.
 */
abstract class RdUnitTestNodeDescriptorBase(
    val text: String,
    val namespace: String?,
    val targetFramework: String?,
    val testCount: Int,
    val icon: IconModel?,
    val hasChildren: Boolean,
    val sortLevel: Byte
) : IPrintable {

    companion object : IAbstractDeclaration<RdUnitTestNodeDescriptorBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUnitTestNodeDescriptorBase {
            val objectStartPosition = buffer.position
            // Known fields are read in constructor order, so the writer must emit them in exactly
            // this order.
            val text = buffer.readString()
            val namespace = buffer.readNullable { buffer.readString() }
            val targetFramework = buffer.readNullable { buffer.readString() }
            val testCount = buffer.readInt()
            // The icon is itself polymorphic and is read through the context's serializers with
            // IconModel as its declaration.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val hasChildren = buffer.readBool()
            val sortLevel = buffer.readByte()
            // Whatever the declared size leaves after the known fields is kept raw. Start 100,
            // size 40 and position 125 after the fields give 15 bytes. A size smaller than the
            // known fields makes the length negative and throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdUnitTestNodeDescriptorBase_Unknown(text, namespace, targetFramework, testCount, icon, hasChildren, sortLevel, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUnitTestNodeDescriptorBase (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("namespace = "); namespace.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
            print("testCount = "); testCount.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("hasChildren = "); hasChildren.print(printer); println()
            print("sortLevel = "); sortLevel.print(printer); println()
        }
        printer.print(")")
    }
}
