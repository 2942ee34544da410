package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * No fields: nothing is written, and any instance equals any other of this class.
 */
class RemoveFromSolutionFilterCommand : IPrintable {

    companion object : IMarshaller<RemoveFromSolutionFilterCommand> {
        override val _type: KClass<RemoveFromSolutionFilterCommand> = RemoveFromSolutionFilterCommand::class
        override val id: RdId get() = RdId(-9069727103828071447L)

        /**
         * Consumes no bytes from the buffer; each read returns a fresh instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoveFromSolutionFilterCommand = RemoveFromSolutionFilterCommand()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoveFromSolutionFilterCommand) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching runtime class is enough, since there are no fields to compare.
        return other != null && other::class == this::class
    }

    /**
     * Constant hash, consistent with all instances being equal under equals.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RemoveFromSolutionFilterCommand (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
