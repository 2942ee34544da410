package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * actions may hold nulls, so each list entry on the wire carries a null flag before its
 * polymorphic body. `class` is backticked because class is a Kotlin keyword.
 */
abstract class RdProblemsViewToolsetItem(
    val title: String,
    val presentableText: String,
    val subsystem: String,
    val attentionKind: RdProblemsViewItemAttentionKind,
    val actions: List<RdProblemsViewActionBase?>,
    val `class`: String?
) : IPrintable {

    companion object : IAbstractDeclaration<RdProblemsViewToolsetItem> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProblemsViewToolsetItem {
            val objectStartPosition = buffer.position
            val title = buffer.readString()
            val presentableText = buffer.readString()
            val subsystem = buffer.readString()
            val attentionKind = buffer.readEnum<RdProblemsViewItemAttentionKind>()
            // Each element is wrapped in readNullable around the polymorphic read. The writer must
            // emit the same flag per entry or the tail offset shifts.
            val actions = buffer.readList { buffer.readNullable { ctx.serializers.readPolymorphic<RdProblemsViewActionBase>(ctx, buffer, RdProblemsViewActionBase) } }
            val `class` = buffer.readNullable { buffer.readString() }
            // For example, size 120 with 85 bytes of known fields leaves a 35-byte tail.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdProblemsViewToolsetItem_Unknown(title, presentableText, subsystem, attentionKind, actions, `class`, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdProblemsViewToolsetItem (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("presentableText = "); presentableText.print(printer); println()
            print("subsystem = "); subsystem.print(printer); println()
            print("attentionKind = "); attentionKind.print(printer); println()
            print("actions = "); actions.print(printer); println()
            print("`class` = "); `class`.print(printer); println()
        }
        printer.print(")")
    }
}
