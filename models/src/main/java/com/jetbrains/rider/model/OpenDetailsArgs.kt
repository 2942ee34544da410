/*
 * Holds the details of one reported issue, including a title, type text, a help keyword, info text
 * with a list of IssueInfoHiglighting entries, a method name, a connection string, command text, a
 * stack trace and statistics, and moves them to and from an rd AbstractBuffer through its
 * companion object. write emits the eleven fields in declaration order and read consumes them in
 * that same order, so the two methods must always be changed together. Nested values are handled
 * by the IssueInfoHiglighting and IssueStatisticsArgs marshallers, and print lists every field
 * through a PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class OpenDetailsArgs (
    val title: String,
    val issueType: String,
    val issueTypeDescription: String,
    val helpKeyword: String,
    val info: String,
    val infoHighlightings: List<IssueInfoHiglighting>,
    val method: String,
    val connectionString: String,
    val commandText: String,
    val stacktrace: String,
    val statisticsId: IssueStatisticsArgs
) : IPrintable {
    
    /**
     * The companion itself is the marshaller, so OpenDetailsArgs can be passed wherever an
     * IMarshaller for this type is expected.
     */
    companion object : IMarshaller<OpenDetailsArgs> {
        override val _type: KClass<OpenDetailsArgs> = OpenDetailsArgs::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(8114389596488533250)
        
        /**
         * Each read advances the buffer, so the locals must be filled in the order write emits
         * them; swapping two string reads would silently give one field the other's text.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenDetailsArgs  {
            val title = buffer.readString()
            val issueType = buffer.readString()
            val issueTypeDescription = buffer.readString()
            val helpKeyword = buffer.readString()
            val info = buffer.readString()
            // The list sits between info and method in the stream, and each element is decoded by
            // IssueInfoHiglighting.read with the same context.
            val infoHighlightings = buffer.readList { IssueInfoHiglighting.read(ctx, buffer) }
            val method = buffer.readString()
            val connectionString = buffer.readString()
            val commandText = buffer.readString()
            val stacktrace = buffer.readString()
            // statisticsId is read last, matching its position at the end of write.
            val statisticsId = IssueStatisticsArgs.read(ctx, buffer)
            return OpenDetailsArgs(title, issueType, issueTypeDescription, helpKeyword, info, infoHighlightings, method, connectionString, commandText, stacktrace, statisticsId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenDetailsArgs)  {
            buffer.writeString(value.title)
            buffer.writeString(value.issueType)
            buffer.writeString(value.issueTypeDescription)
            buffer.writeString(value.helpKeyword)
            buffer.writeString(value.info)
            // Each element is written by IssueInfoHiglighting.write inside the writeList callback,
            // mirroring the readList call in read.
            buffer.writeList(value.infoHighlightings) { v -> IssueInfoHiglighting.write(ctx, buffer, v) }
            buffer.writeString(value.method)
            buffer.writeString(value.connectionString)
            buffer.writeString(value.commandText)
            buffer.writeString(value.stacktrace)
            IssueStatisticsArgs.write(ctx, buffer, value.statisticsId)
        }
        
        
    }
    /**
     * Prints the class name, then one "name = value" line per field inside an indented block, and
     * closes with a parenthesis at the outer level.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("OpenDetailsArgs (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("issueType = "); issueType.print(printer); println()
            print("issueTypeDescription = "); issueTypeDescription.print(printer); println()
            print("helpKeyword = "); helpKeyword.print(printer); println()
            print("info = "); info.print(printer); println()
            print("infoHighlightings = "); infoHighlightings.print(printer); println()
            print("method = "); method.print(printer); println()
            print("connectionString = "); connectionString.print(printer); println()
            print("commandText = "); commandText.print(printer); println()
            print("stacktrace = "); stacktrace.print(printer); println()
            print("statisticsId = "); statisticsId.print(printer); println()
        }
        printer.print(")")
    }
}
