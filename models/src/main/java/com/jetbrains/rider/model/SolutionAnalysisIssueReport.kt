/*
 * Holds an issue report as plain text and as HTML, and carries it across the rd protocol. The
 * companion object converts it to and from buffer contents, and print renders it for debugging.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SolutionAnalysisIssueReport (
    val plainText: String,
    val htmlText: String
) : IPrintable {
    
    companion object : IMarshaller<SolutionAnalysisIssueReport> {
        override val _type: KClass<SolutionAnalysisIssueReport> = SolutionAnalysisIssueReport::class
        /**
         * The serializers use this identifier to match the type to this marshaller; each access
         * builds a new RdId with the same value.
         */
        override val id: RdId get() = RdId(9179744104075663525)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionAnalysisIssueReport  {
            // The fields are read in the same order that write emits them, plain text first;
            // changing the order on only one side would swap the two strings.
            val plainText = buffer.readString()
            val htmlText = buffer.readString()
            return SolutionAnalysisIssueReport(plainText, htmlText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionAnalysisIssueReport)  {
            buffer.writeString(value.plainText)
            buffer.writeString(value.htmlText)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("SolutionAnalysisIssueReport (")
        printer.indent {
            print("plainText = "); plainText.print(printer); println()
            print("htmlText = "); htmlText.print(printer); println()
        }
        printer.print(")")
    }
}
