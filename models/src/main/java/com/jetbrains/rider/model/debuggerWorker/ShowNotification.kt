/*
 * Carries a notification message together with a flag for adding it to the event log, and converts
 * it to and from an rd buffer through the companion marshaller. Read and write handle the fields
 * in the same order, the nested message first and then the boolean, so the two must be changed
 * together. Print renders the fields as an indented block.
 */
package com.jetbrains.rider.model.debuggerWorker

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

data class ShowNotification (
    val outputMessage: OutputMessageWithSubject,
    val addToEventLog: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ShowNotification> {
        override val _type: KClass<ShowNotification> = ShowNotification::class
        /**
         * This is a getter, so each access builds a new RdId from the same fixed constant.
         */
        override val id: RdId get() = RdId(4005398073774826171)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ShowNotification  {
            // The fields are read in the exact order that write emits them, and reordering either
            // side would misalign every later value in the buffer.
            val outputMessage = OutputMessageWithSubject.read(ctx, buffer)
            val addToEventLog = buffer.readBool()
            return ShowNotification(outputMessage, addToEventLog)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ShowNotification)  {
            OutputMessageWithSubject.write(ctx, buffer, value.outputMessage)
            buffer.writeBool(value.addToEventLog)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ShowNotification (")
        printer.indent {
            print("outputMessage = "); outputMessage.print(printer); println()
            print("addToEventLog = "); addToEventLog.print(printer); println()
        }
        printer.print(")")
    }
}
