package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. Serializing writes no bytes, and reading consumes none and yields a new instance.
 */
class RdProjectModelDumpParams : IPrintable {

    companion object : IMarshaller<RdProjectModelDumpParams> {
        override val _type: KClass<RdProjectModelDumpParams> = RdProjectModelDumpParams::class
        override val id: RdId get() = RdId(8549419286821904863L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectModelDumpParams = RdProjectModelDumpParams()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectModelDumpParams) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so every instance equals every other and subclass instances do not.
        return other != null && other::class == this::class
    }

    /**
     * The constant hash agrees with equals treating all instances as one value.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectModelDumpParams (")
        printer.print(")")
    }

    override fun toString(): String {
        // The single-line printer keeps the println in print from breaking the string.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
