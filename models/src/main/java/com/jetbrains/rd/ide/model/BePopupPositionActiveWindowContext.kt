/*
 * Describes a popup position tied to a project's active window, carrying a project id in addition
 * to the inherited position. The companion marshaller writes the entity id, then the position
 * enum, then the project id, and reads them back in that same order. The base class's
 * readUnknownInstance also depends on the id and position coming first.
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

class BePopupPositionActiveWindowContext(
    val projectId: RdProjectId,
    position: BePosition = BePosition.TOP
) : BePopupPositionContext(position)
{
    companion object : IMarshaller<BePopupPositionActiveWindowContext> {
        override val _type: KClass<BePopupPositionActiveWindowContext> = BePopupPositionActiveWindowContext::class
        override val id: RdId get() = RdId(1928483824253843930)

        /**
         * Fields must be read in the order write emits them. The id read first is reattached with
         * withId, so the rebuilt object keeps the sender's identity.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionActiveWindowContext {
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            val projectId = RdProjectId.read(ctx, buffer)
            return BePopupPositionActiveWindowContext(projectId, position).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionActiveWindowContext) {
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            RdProjectId.write(ctx, buffer, value.projectId)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupPositionActiveWindowContext (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The same projectId is reused rather than cloned. No withId call is made, so the copy does
     * not take this object's id here.
     */
    override fun deepClone(): BePopupPositionActiveWindowContext {
        return BePopupPositionActiveWindowContext(
            projectId,
            position
        )
    }
}
