/*
 * Pairs an example's name with its documentation text for transfer over an rd protocol connection.
 * The companion marshaller writes both strings in declaration order and reads them back in that
 * order. print and printFields build a multi-line, indented dump of the two fields.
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

data class FindExampleResult (
    val exampleName: String,
    val exampleDoc: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FindExampleResult> {
        override val _type: KClass<FindExampleResult> = FindExampleResult::class
        
        override val id: RdId get() = RdId(5628197503955346715)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FindExampleResult  {
            // Both fields are strings, so only their order tells them apart on the wire; swapping
            // these two reads would silently exchange name and doc rather than fail.
            val exampleName = buffer.readString()
            val exampleDoc = buffer.readString()
            return FindExampleResult(exampleName, exampleDoc)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FindExampleResult)  {
            buffer.writeString(value.exampleName)
            buffer.writeString(value.exampleDoc)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FindExampleResult (")
        // Inside the indent block, the receiver is passed as indentPrinter and carries the labels
        // and line breaks, while the field values are printed through printer.
        printer.indent {
            printFields(this@FindExampleResult, printer,this)
        }
        printer.print(")")
    }
    private fun printFields(value:FindExampleResult, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
        indentPrinter.print("exampleName = "); value.exampleName.print(printer); indentPrinter.println()
        indentPrinter.print("exampleDoc = "); value.exampleDoc.print(printer); indentPrinter.println()
    }
    
}
