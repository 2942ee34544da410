/*
 * Wraps a single caret state as a value that the rd framework can send across the protocol and
 * pretty-print. The companion object is the marshaller. Its read and write hand all the work to
 * RdCaretState, so the wire form is exactly that of the caret state, with nothing added around it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class TextControlInitialState(
    val caretState: RdCaretState
    ) : IPrintable {
    
    companion object : IMarshaller<TextControlInitialState> {
        override val _type: KClass<TextControlInitialState> = TextControlInitialState::class
        /**
         * Fixed identifier for this type. The getter builds a new RdId on each access, but the
         * value never changes.
         */
        override val id: com.jetbrains.rd.framework.RdId get() = RdId(8587357209724027306)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlInitialState  {
            val caretState = RdCaretState.read(ctx, buffer)
            return TextControlInitialState(caretState)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlInitialState)  {
            RdCaretState.write(ctx, buffer, value.caretState)
        }
        
        
    }
    /**
     * Prints the field inside an indented block and lets the caret state print itself, so the
     * nested output follows its format.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextControlInitialState (")
        printer.indent {
            print("caretState = "); caretState.print(printer); println()
        }
        printer.print(")")
    }
}
