package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An action's presentation as the backend gives it: whether it is enabled and visible, and the client properties it
 * carries (by name).
 */
class PresentationModel(
    val enabled: Boolean = true,
    val visible: Boolean = true,
    val clientProperties: List<ClientPropertyModel>? = null
) : IPrintable {

    companion object : IMarshaller<PresentationModel> {
        override val _type: KClass<PresentationModel> = PresentationModel::class
        override val id: RdId get() = RdId(-1578715659390610796L)

        /**
         * Fields are read in the same order that write uses: enabled, visible, then the nullable
         * list.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PresentationModel {
            val enabled = buffer.readBoolean()
            val visible = buffer.readBoolean()
            // A null list and an empty list stay distinct, both on the wire and in equals.
            val clientProperties = buffer.readNullable { buffer.readList { ClientPropertyModel.read(ctx, buffer) } }
            return PresentationModel(enabled, visible, clientProperties)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PresentationModel) {
            buffer.writeBoolean(value.enabled)
            buffer.writeBoolean(value.visible)
            buffer.writeNullable(value.clientProperties) { buffer.writeList(it) { property -> ClientPropertyModel.write(ctx, buffer, property) } }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        other as PresentationModel
        return enabled == other.enabled && visible == other.visible && clientProperties == other.clientProperties
    }

    /**
     * A null list hashes as 0. With enabled and visible both true and no properties, the result is
     * (1231*31 + 1231)*31 + 0 = 1221152.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + enabled.hashCode()
        __r = __r*31 + visible.hashCode()
        __r = __r*31 + (clientProperties?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("PresentationModel (")
        printer.indent {
            print("enabled = "); enabled.print(printer); println()
            print("visible = "); visible.print(printer); println()
            print("clientProperties = "); clientProperties.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
