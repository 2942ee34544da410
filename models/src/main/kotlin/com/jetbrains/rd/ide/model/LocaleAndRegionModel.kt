package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LocaleAndRegionModel : IPrintable {

    /**
     * Has no fields: write emits nothing and read returns a fresh instance without consuming
     * bytes.
     */
    companion object : IMarshaller<LocaleAndRegionModel> {
        override val _type: KClass<LocaleAndRegionModel> = LocaleAndRegionModel::class
        override val id: RdId get() = RdId(-766308139446974797L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LocaleAndRegionModel = LocaleAndRegionModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LocaleAndRegionModel) {
        }
    }

    /**
     * All instances of exactly this class are equal; a subclass instance is not. Hence hashCode is
     * the constant 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("LocaleAndRegionModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
