/*
 * Carries the outcome of an expand command as one nullable error string, which the companion
 * marshaller serializes and print shows through a PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdExpandSolutionFileResult (
    val error: String?
) : IPrintable {
    
    companion object : IMarshaller<RdExpandSolutionFileResult> {
        override val _type: KClass<RdExpandSolutionFileResult> = RdExpandSolutionFileResult::class
        override val id: RdId get() = RdId(767204321442136593)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExpandSolutionFileResult {
            // The leading boolean marks presence: true means a string follows, while false means
            // the error is null and nothing more is read.
            val error = if (buffer.readBoolean()) buffer.readString() else null
            return RdExpandSolutionFileResult(error)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExpandSolutionFileResult)  {
            // writeNullable puts down the presence flag that read checks before the string, so a
            // null error takes up only that flag.
            buffer.writeNullable(value.error) {  buffer.writeString(it) }
        }
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdExpandSolutionFileResult (")
        printer.indent {
            print("error = "); error.print(printer); println()
        }
        printer.print(")")
    }
}
