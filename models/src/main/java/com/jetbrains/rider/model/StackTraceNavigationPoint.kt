/*
 * Carries a stack-trace line paired with its hyperlink highlighter and serializes it through the
 * rd framework's marshaller. Write puts the line string first, then hands the hyperlink to
 * StackTraceHyperlinkHighlighter's own marshaller. Read consumes the same fields in the same
 * order. The print method renders both fields as an indented, multi-line block.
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

data class StackTraceNavigationPoint (
    val line: String,
    val hyperlink: StackTraceHyperlinkHighlighter
) : IPrintable {
    //companion
    
    companion object : IMarshaller<StackTraceNavigationPoint> {
        override val _type: KClass<StackTraceNavigationPoint> = StackTraceNavigationPoint::class
        override val id: RdId get() = RdId(-1760276859269092948)
        
        /**
         * The hyperlink is read only after the line string, matching write. Swapping the order
         * would misalign the buffer for every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StackTraceNavigationPoint {
            val line = buffer.readString()
            val hyperlink = StackTraceHyperlinkHighlighter.read(ctx, buffer)
            return StackTraceNavigationPoint(line, hyperlink)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StackTraceNavigationPoint)  {
            buffer.writeString(value.line)
            StackTraceHyperlinkHighlighter.write(ctx, buffer, value.hyperlink)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("StackTraceNavigationPoint (")
        printer.indent {
            print("line = "); line.print(printer); println()
            print("hyperlink = "); hyperlink.print(printer); println()
        }
        printer.print(")")
    }
}
