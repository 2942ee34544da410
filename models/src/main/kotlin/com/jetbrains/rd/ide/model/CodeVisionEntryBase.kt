package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Plain printable value, not bindable: no RdId is read or written for it, unlike the bindable
 * bases.
 */
abstract class CodeVisionEntryBase(
    val providerId: String,
    val icon: IconModel?,
    val longPresentation: String,
    val tooltip: String,
    val extraActions: List<CodeVisionEntryExtraActionModel>
) : IPrintable {

    companion object : IAbstractDeclaration<CodeVisionEntryBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CodeVisionEntryBase {
            val objectStartPosition = buffer.position
            val providerId = buffer.readString()
            // Icon is read polymorphically against IconModel, so any registered IconModel subtype
            // can arrive; null when absent.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val longPresentation = buffer.readString()
            val tooltip = buffer.readString()
            // The list may be empty; each element uses CodeVisionEntryExtraActionModel's own
            // marshaller.
            val extraActions = buffer.readList { CodeVisionEntryExtraActionModel.read(ctx, buffer) }
            // What remains up to size is kept as is; if the known fields used all of size the
            // array is empty.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return CodeVisionEntryBase_Unknown(providerId, icon, longPresentation, tooltip, extraActions, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CodeVisionEntryBase (")
        printer.indent {
            print("providerId = "); providerId.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("longPresentation = "); longPresentation.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("extraActions = "); extraActions.print(printer); println()
        }
        printer.print(")")
    }
}
