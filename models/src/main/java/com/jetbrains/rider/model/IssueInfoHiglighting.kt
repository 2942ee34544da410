/*
 * Carries an enum identifier and a from/to pair of ints across the rd protocol, and can print them
 * in a readable form. The companion object is the marshaller. write puts the enum into the buffer
 * first, then from, then to, and read takes them back in that same order to build a new instance.
 * The values are immutable, so data-class equality and copy handle comparison and edits.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class IssueInfoHiglighting (
    val issueInfoHiglightingId: IssueInfoHighlightingId,
    val from: Int,
    val to: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<IssueInfoHiglighting> {
        override val _type: KClass<IssueInfoHiglighting> = IssueInfoHiglighting::class
        /**
         * This is a getter, so every access builds a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(-683775910948263522)
        
        @Suppress("RedundantLambdaArrow", "ObjectLiteralToLambda", "UnusedEquals")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueInfoHiglighting  {
            // The read order must match write exactly: enum, then from, then to. Both bounds are
            // Int, so swapping the two readInt calls would exchange them without any error.
            val issueInfoHiglightingId = buffer.readEnum<IssueInfoHighlightingId>()
            val from = buffer.readInt()
            val to = buffer.readInt()
            return IssueInfoHiglighting(
                issueInfoHiglightingId,
                from,
                to)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueInfoHiglighting)  {
            buffer.writeEnum(value.issueInfoHiglightingId)
            buffer.writeInt(value.from)
            buffer.writeInt(value.to)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Inside indent the lambda's receiver is the printer, so the bare print and println calls
        // go to it. For example, from = 3 gives the indented line "from = 3".
        printer.println("IssueInfoHiglighting (")
        printer.indent {
            print("issueInfoHiglightingId = "); issueInfoHiglightingId.print(printer); println()
            print("from = "); from.print(printer); println()
            print("to = "); to.print(printer); println()
        }
        printer.print(")")
    }
}
