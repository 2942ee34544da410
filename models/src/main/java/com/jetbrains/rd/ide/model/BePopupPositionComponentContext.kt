/*
 * Describes a popup position anchored to a relative point, which is registered as a bindable child
 * so it binds together with this context. Serialization writes the entity id, the position enum
 * and then the point. Reading consumes them in that order before restoring the id with withId. The
 * shared prefix of id and position matches what the base class reads for an unrecognised type.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupPositionComponentContext (
    val point: BePopupRelativePoint,
    position: BePosition = BePosition.TOP
) : BePopupPositionContext(position)
{
	/**
	 * Registering point under the name "point" makes it a child of this bindable, so binding this
	 * context also binds the point.
	 */
	init {
		bindableChildren.add("point" to point)
	}

    companion object : IMarshaller<BePopupPositionComponentContext> {
        override val _type: KClass<BePopupPositionComponentContext> = BePopupPositionComponentContext::class
        override val id: RdId get() = RdId(-8735335108460426767)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionComponentContext {
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            val point = BePopupRelativePoint.read(ctx, buffer)
            return BePopupPositionComponentContext(point, position).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionComponentContext) {
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            BePopupRelativePoint.write(ctx, buffer, value.point)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupPositionComponentContext (")
        printer.indent {
            print("point = "); point.print(printer); println()
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Unlike the other contexts, the point is deep-cloned polymorphically, so the copy gets its
     * own point rather than sharing this one.
     */
    override fun deepClone(): BePopupPositionComponentContext {
        return BePopupPositionComponentContext(
            point.deepClonePolymorphic(),
            position
        )
    }
}
