/*
 * Carries a pair of integer item identifiers as an immutable value that the rd framework can
 * serialize and print. The companion object is its marshaller. Write puts configurationItemId and
 * then transformItemId into the buffer as two ints, and read takes them back in the same order to
 * rebuild an equal instance. Print shows both fields indented inside parentheses.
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

data class PreviewXdtTransformationCommand (
    val configurationItemId: Int,
    val transformItemId: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<PreviewXdtTransformationCommand> {
        override val _type: KClass<PreviewXdtTransformationCommand> = PreviewXdtTransformationCommand::class
        /**
         * This is a getter, so each access builds a new RdId around the same fixed number.
         */
        override val id: RdId get() = RdId(8346749504216838959)
        
        /**
         * The read order must mirror write. Both fields are untagged ints, so swapping these two
         * reads would swap the ids without any error.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PreviewXdtTransformationCommand  {
            val configurationItemId = buffer.readInt()  // Read property of primitive type
            val transformItemId = buffer.readInt()  // Read property of primitive type
            return PreviewXdtTransformationCommand(configurationItemId = configurationItemId, transformItemId = transformItemId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PreviewXdtTransformationCommand) {
            buffer.writeInt(value.configurationItemId)  // Write property of primitive type
            buffer.writeInt(value.transformItemId)  // Write property of primitive type
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("PreviewXdtTransformationCommand (")
        printer.indent {
            print("configurationItemId = "); configurationItemId.print(printer); println()
            print("transformItemId = "); transformItemId.print(printer); println()
        }
        printer.print(")")
    }
    
}
