package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class AddToSolutionFilterCommand : IPrintable {

    companion object : IMarshaller<AddToSolutionFilterCommand> {
        override val _type: KClass<AddToSolutionFilterCommand> = AddToSolutionFilterCommand::class
        override val id: RdId get() = RdId(3919633815788557857L)

        /**
         * No fields, so read takes nothing from the buffer and write puts nothing into it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddToSolutionFilterCommand = AddToSolutionFilterCommand()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddToSolutionFilterCommand) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // All instances of this class are equal to each other; hashCode below is constant to
        // match.
        return other != null && other::class == this::class
    }

    /**
     * Constant 0 agrees with equals, under which every instance is equal.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("AddToSolutionFilterCommand (")
        printer.print(")")
    }

    override fun toString(): String {
        // The single-line printer keeps the output of print on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
