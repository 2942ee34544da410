package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A client property of a backend presentation, by its name (the name of the frontend's presentation key).
 */
class ClientPropertyModel(
    val name: String
) : IPrintable {

    companion object : IMarshaller<ClientPropertyModel> {
        override val _type: KClass<ClientPropertyModel> = ClientPropertyModel::class
        override val id: RdId get() = RdId(-4433270263357707113L)

        /**
         * Only the name goes over the wire; read and write must stay in step if fields are added.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClientPropertyModel = ClientPropertyModel(buffer.readString())

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClientPropertyModel) {
            buffer.writeString(value.name)
        }
    }

    /**
     * Equality and hash rest on name alone, so two models with the same name are interchangeable
     * as map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        return name == (other as ClientPropertyModel).name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.println("ClientPropertyModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Reuses print with a single-line printer.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
