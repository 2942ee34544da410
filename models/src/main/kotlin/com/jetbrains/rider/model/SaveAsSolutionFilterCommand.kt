package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Field-less payload. Write emits nothing, and read returns a new instance after consuming no
 * bytes.
 */
class SaveAsSolutionFilterCommand : IPrintable {

    companion object : IMarshaller<SaveAsSolutionFilterCommand> {
        override val _type: KClass<SaveAsSolutionFilterCommand> = SaveAsSolutionFilterCommand::class
        override val id: RdId get() = RdId(-3301322379870926648L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SaveAsSolutionFilterCommand = SaveAsSolutionFilterCommand()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SaveAsSolutionFilterCommand) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality depends only on the exact class, so every instance equals every other. A
        // hashCode of 0 matches that.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("SaveAsSolutionFilterCommand (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
