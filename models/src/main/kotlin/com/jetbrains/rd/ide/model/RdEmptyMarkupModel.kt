package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The markup of a document or editor that has none: no highlighters come from it.
 */
class RdEmptyMarkupModel : RdMarkupModelBase() {

    companion object : IMarshaller<RdEmptyMarkupModel> {
        override val _type: KClass<RdEmptyMarkupModel> = RdEmptyMarkupModel::class
        override val id: RdId get() = RdId(-4128296373370432391L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEmptyMarkupModel {
            // Only the rd id is on the wire. The new instance gets the id that write sent.
            val id = RdId.read(buffer)
            return RdEmptyMarkupModel().withId(id) as RdEmptyMarkupModel
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEmptyMarkupModel) {
            // Nothing but the id is written, because the model has no fields.
            value.rdid.write(buffer)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEmptyMarkupModel (")
        printer.print(")")
    }

    /**
     * A fresh instance: the clone is not given the original's rdid.
     */
    override fun deepClone(): RdEmptyMarkupModel = RdEmptyMarkupModel()
}
