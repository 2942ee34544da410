/*
 * Describes a popup position that carries nothing beyond the inherited position. Its marshaller
 * writes the entity id and the position enum, reads them back in the same order and restores the
 * id with withId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupPositionDataContextContext(
    position: BePosition = BePosition.TOP
) : BePopupPositionContext(position)
{

    companion object : IMarshaller<BePopupPositionDataContextContext> {
        override val _type: KClass<BePopupPositionDataContextContext> = BePopupPositionDataContextContext::class
        override val id: RdId get() = RdId(5136348001016605577)

        /**
         * Reading must consume exactly what write emits, the id and then the position, since
         * nothing else follows in this type's payload.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionDataContextContext {
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            return BePopupPositionDataContextContext(position).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionDataContextContext) {
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupPositionDataContextContext (")
        printer.indent {
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The clone copies only position. It makes no withId call, so the original's id is not carried
     * over here.
     */
    override fun deepClone(): BePopupPositionDataContextContext {
        return BePopupPositionDataContextContext(
            position
        )
    }
}
