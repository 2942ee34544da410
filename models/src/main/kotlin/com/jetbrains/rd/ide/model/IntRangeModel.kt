package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so reading and writing touch no bytes.
 */
class IntRangeModel : IPrintable {

    companion object : IMarshaller<IntRangeModel> {
        override val _type: KClass<IntRangeModel> = IntRangeModel::class
        override val id: RdId get() = RdId(-2456396294975109600L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IntRangeModel = IntRangeModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IntRangeModel) {
        }
    }

    /**
     * Any two instances of exactly this class are equal, which is why hashCode returns a constant
     * 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("IntRangeModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
