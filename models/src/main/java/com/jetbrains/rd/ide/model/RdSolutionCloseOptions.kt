/*
 * Carries a single boolean option for closing a solution, reuseIdeFrame, which defaults to false.
 * The companion marshaller writes and reads that one flag. The value is also pretty-printed as an
 * indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdSolutionCloseOptions (
    val reuseIdeFrame: Boolean = false
) : IPrintable {
    
    companion object : IMarshaller<RdSolutionCloseOptions> {
        override val _type: KClass<RdSolutionCloseOptions> = RdSolutionCloseOptions::class
        
        /**
         * A new RdId is built from one fixed constant on each get.
         */
        override val id: RdId get() = RdId(-7979372394194235676L)
        
        /**
         * Reads exactly one bool, which mirrors write; any extra field would have to be added to
         * both methods in the same position.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSolutionCloseOptions = RdSolutionCloseOptions(
            reuseIdeFrame = buffer.readBool()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSolutionCloseOptions)  {
            buffer.writeBool(value.reuseIdeFrame)
        }
        
        
    }
    /**
     * Prints the header, then one indented reuseIdeFrame line, then a closing ")".
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSolutionCloseOptions (")
        printer.indent {
            print("reuseIdeFrame = "); reuseIdeFrame.print(printer); println()
        }
        printer.print(")")
    }
}
