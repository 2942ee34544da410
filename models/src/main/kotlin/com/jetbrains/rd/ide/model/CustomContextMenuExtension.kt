package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Text control extension marking a text control whose context menu the backend provides.
 */
class CustomContextMenuExtension : TextControlExtension() {
    companion object : IMarshaller<CustomContextMenuExtension> {
        override val _type: KClass<CustomContextMenuExtension> = CustomContextMenuExtension::class
        override val id: RdId get() = RdId(7224180332404025269L)

        /**
         * Only the entity id is on the wire, so read consumes exactly what write emits.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomContextMenuExtension {
            val _id = RdId.read(buffer)
            return CustomContextMenuExtension().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomContextMenuExtension) {
            value.rdid.write(buffer)
        }
    }

    /**
     * There are no fields to copy, so the clone is a plain new instance.
     */
    override fun deepClone(): CustomContextMenuExtension = CustomContextMenuExtension()

    override fun print(printer: PrettyPrinter) {
        printer.println("CustomContextMenuExtension (")
        printer.print(")")
    }
}
