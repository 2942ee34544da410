package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Text control extension marking a text control that shows a permanent header component.
 */
class PermanentHeaderComponentTextControlExtension : TextControlExtension() {
    companion object : IMarshaller<PermanentHeaderComponentTextControlExtension> {
        override val _type: KClass<PermanentHeaderComponentTextControlExtension> = PermanentHeaderComponentTextControlExtension::class
        override val id: RdId get() = RdId(-7214826249275692060L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PermanentHeaderComponentTextControlExtension {
            val _id = RdId.read(buffer)
            return PermanentHeaderComponentTextControlExtension().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PermanentHeaderComponentTextControlExtension) {
            value.rdid.write(buffer)
        }
    }

    override fun deepClone(): PermanentHeaderComponentTextControlExtension = PermanentHeaderComponentTextControlExtension()

    override fun print(printer: PrettyPrinter) {
        printer.println("PermanentHeaderComponentTextControlExtension (")
        printer.print(")")
    }
}
