package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class UndoParametersDocumentExtension (
) : DocumentExtension() {

    companion object : IMarshaller<UndoParametersDocumentExtension> {
        override val _type: KClass<UndoParametersDocumentExtension> = UndoParametersDocumentExtension::class
        override val id: RdId get() = RdId(7209394613474716934L)

        /**
         * Only the rd id is sent. withId puts it back, so the received copy keeps the id that was
         * written.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UndoParametersDocumentExtension {
            val _id = RdId.read(buffer)
            return UndoParametersDocumentExtension().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UndoParametersDocumentExtension) {
            // This must match read: the id is the whole payload.
            value.rdid.write(buffer)
        }
    }

    /**
     * The copy is a fresh instance and does not keep this one's rd id.
     */
    override fun deepClone(): UndoParametersDocumentExtension {
        return UndoParametersDocumentExtension()
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("UndoParametersDocumentExtension (")
        printer.print(")")
    }
}
