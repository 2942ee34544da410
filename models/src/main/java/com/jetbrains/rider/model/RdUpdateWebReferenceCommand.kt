/*
 * Holds one integer id as an rd command value, with a companion marshaller that writes and reads
 * that single Int and a print method for readable output.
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

data class RdUpdateWebReferenceCommand constructor(
    val id: Int
) : IPrintable {

    companion object : IMarshaller<RdUpdateWebReferenceCommand> {
        override val _type: KClass<RdUpdateWebReferenceCommand> = RdUpdateWebReferenceCommand::class
        /**
         * This RdId belongs to the companion and is separate from the instance property of the
         * same name, which is a plain Int.
         */
        override val id: RdId get() = RdId(463068845426542406L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUpdateWebReferenceCommand {
            val id = buffer.readInt()
            return RdUpdateWebReferenceCommand(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUpdateWebReferenceCommand)  {
            buffer.writeInt(value.id)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUpdateWebReferenceCommand (")
        printer.indent {
            // Inside the instance, id resolves to the Int property, not the companion's RdId.
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
