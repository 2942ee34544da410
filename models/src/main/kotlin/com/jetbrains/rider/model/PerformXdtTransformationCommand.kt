package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. The serialized form is empty, and read returns a fresh instance without consuming
 * any bytes.
 */
class PerformXdtTransformationCommand : IPrintable {

    companion object : IMarshaller<PerformXdtTransformationCommand> {
        override val _type: KClass<PerformXdtTransformationCommand> = PerformXdtTransformationCommand::class
        override val id: RdId get() = RdId(-1330850296190106568L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PerformXdtTransformationCommand = PerformXdtTransformationCommand()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PerformXdtTransformationCommand) {
        }
    }

    /**
     * Only the exact runtime class is compared, so all instances are equal. hashCode is the
     * constant 0 to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("PerformXdtTransformationCommand (")
        printer.print(")")
    }

    /**
     * The single-line printer keeps the println inside print from adding a line break.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
