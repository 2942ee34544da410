/*
 * Carries one Roslyn syntax tree item, a node or a token, across the rd protocol as an immutable
 * value with a binary marshaller and a pretty printer. The companion's read and write handle the
 * fields in the same fixed order, so a value written by write comes back field for field from
 * read. Changing the order in one without the other shifts every later field. The two nullable
 * fields go through readNullable and writeNullable, which mark whether a value is present. The
 * print method shows the same fields as an indented, labeled block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.*
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdRoslynSyntaxItemFrontend (
    val pathToNode: List<Int>,
    val type: String,
    val kind: String,
    val isToken: Boolean,
    val span: RdSpanFrontendModel,
    val data: String?,
    val additionalData: RdRoslynSyntaxNodeAdditionalDataFrontend??
) : IPrintable {
    
    /**
     * The id names this type on the wire and must match what the peer expects for it.
     */
    companion object : IMarshaller<RdRoslynSyntaxItemFrontend> {
        override val id: RdId get() = RdId(4797347081215807192)
        
        override val _type: KClass<RdRoslynSyntaxItemFrontend> = RdRoslynSyntaxItemFrontend::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRoslynSyntaxItemFrontend  {
            // pathToNode is read as a length-prefixed list of ints; for example, [0, 2] is a count
            // followed by two ints.
            val pathToNode = buffer.readList { buffer.readInt() }
            val type = buffer.readString()
            val kind = buffer.readString()
            val isToken = buffer.readBool()
            // span uses RdSpanFrontendModel's own marshaller with the same ctx and buffer, so its
            // bytes sit inline between isToken and data.
            val span = RdSpanFrontendModel.read(ctx, buffer)
            val data = buffer.readNullable { buffer.readString() }
            val additionalData = buffer.readNullable { RdRoslynSyntaxNodeAdditionalDataFrontend.read(ctx, buffer) }
            return RdRoslynSyntaxItemFrontend(pathToNode, type, kind, isToken, span, data, additionalData)
        }
        
        /**
         * Mirrors read step for step, so any field added or moved here must change there too.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRoslynSyntaxItemFrontend)  {
            buffer.writeList(value.pathToNode) { v -> buffer.writeInt(v) }
            buffer.writeString(value.type)
            buffer.writeString(value.kind)
            buffer.writeBool(value.isToken)
            RdSpanFrontendModel.write(ctx, buffer, value.span)
            buffer.writeNullable(value.data) { buffer.writeString(it) }
            buffer.writeNullable(value.additionalData) { RdRoslynSyntaxNodeAdditionalDataFrontend.write(ctx, buffer, it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdRoslynSyntaxItemFrontend (")
        // Each field prints on its own line inside the indent, and null values print through the
        // same print extension.
        printer.indent {
            print("pathToNode = "); pathToNode.print(printer); println()
            print("type = "); type.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("isToken = "); isToken.print(printer); println()
            print("span = "); span.print(printer); println()
            print("data = "); data.print(printer); println()
            print("additionalData = "); additionalData.print(printer); println()
        }
        printer.print(")")
    }
}
