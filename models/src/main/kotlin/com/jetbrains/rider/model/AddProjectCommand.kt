package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class AddProjectCommand : IPrintable {

    companion object : IMarshaller<AddProjectCommand> {
        override val _type: KClass<AddProjectCommand> = AddProjectCommand::class
        override val id: RdId get() = RdId(7030208053404768656L)

        /**
         * The type has no fields: read consumes nothing and write writes nothing.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddProjectCommand = AddProjectCommand()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddProjectCommand) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any two instances of this class are equal, which is why hashCode is a constant.
        return other != null && other::class == this::class
    }

    /**
     * Constant 0 agrees with equals, since all instances are equal.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("AddProjectCommand (")
        printer.print(")")
    }

    override fun toString(): String {
        // The single-line printer keeps the output of print on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
