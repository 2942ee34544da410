package com.jetbrains.ide.model.BackgroundTask

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields: read builds a fresh instance and write emits nothing, so only the type id marks
 * it on the wire.
 */
class BackgroundTaskModel : IPrintable {

    companion object : IMarshaller<BackgroundTaskModel> {
        override val _type: KClass<BackgroundTaskModel> = BackgroundTaskModel::class
        override val id: RdId get() = RdId(5703683791250834862L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackgroundTaskModel = BackgroundTaskModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackgroundTaskModel) {
        }
    }

    /**
     * All instances of this exact class are equal, which is why hashCode can be the constant 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("BackgroundTaskModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
