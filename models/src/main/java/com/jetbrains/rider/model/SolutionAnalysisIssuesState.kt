/*
 * Carries a snapshot of solution analysis results (a list of icons, file, error and warning
 * counts, and an optional tooltip) across the rd protocol. The companion marshaller writes the
 * fields in a fixed order and reads them back in that same order, and print gives a nested text
 * form for debugging.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SolutionAnalysisIssuesState (
    val icons: List<IconModel>,
    val fileCount: Int,
    val errorCount: Int,
    val warningCount: Int,
    val tooltip: String?
) : IPrintable {
    
    companion object : IMarshaller<SolutionAnalysisIssuesState> {
        override val _type: KClass<SolutionAnalysisIssuesState> = SolutionAnalysisIssuesState::class
        override val id: RdId get() = RdId(9179744105003907887)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionAnalysisIssuesState  {
            // The icon list is stored as an Int count followed by that many records; for example,
            // two icons are read as count 2 and then two polymorphic records.
            val icons = let {
                val _buf = buffer
                val _cnt = _buf.readInt()
                // A negative count stops reading with an exception instead of building a list.
                if (_cnt < 0) throw NullPointerException("Length of array is negative: $_cnt")
                val _result = ArrayList<IconModel>(_cnt)
                for (_i in 1.._cnt) {
                    // Each icon is read polymorphically, so each record brings its own type tag
                    // and may decode to a subtype of IconModel.
                    _result += ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
                }
                _result
            }
            val fileCount = buffer.readInt()
            val errorCount = buffer.readInt()
            val warningCount = buffer.readInt()
            // A boolean flag says whether a tooltip string follows; false yields null.
            val tooltip = if (buffer.readBoolean()) buffer.readString() else null
            return SolutionAnalysisIssuesState(icons, fileCount, errorCount, warningCount, tooltip)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionAnalysisIssuesState)  {
            buffer.writeInt(value.icons.size)
            for (v in value.icons) {
                ctx.serializers.writePolymorphic(ctx, buffer, v)
            }
            buffer.writeInt(value.fileCount)
            buffer.writeInt(value.errorCount)
            buffer.writeInt(value.warningCount)
            // The tooltip is written as a presence flag plus the string, which matches the boolean
            // check in read.
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("SolutionAnalysisIssuesState (")
        printer.indent {
            print("icons = "); icons.print(printer); println()
            print("fileCount = "); fileCount.print(printer); println()
            print("errorCount = "); errorCount.print(printer); println()
            print("warningCount = "); warningCount.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
        }
        printer.print(")")
    }
}
