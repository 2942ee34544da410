/*
 * Carries one update for a top or bottom component: whether it is added or removed, the
 * component's id, an optional UI control, and a flag choosing top or bottom. The companion
 * marshaller writes the rd id, the update type, the id string, the control as a nullable
 * polymorphic value, and then the flag. read takes them back in that same order, so the two
 * methods must change together. The init block registers the control as a bindable child, so
 * binding the update also binds the control.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TopBottomComponentUpdate (
    val updateType: TopBottomComponentUpdateType,
    val componentId: String,
    val beControl: BeControl?,
    val isTop: Boolean
) : RdBindableBase() {
    
    companion object : IMarshaller<TopBottomComponentUpdate> {
        override val _type: KClass<TopBottomComponentUpdate> = TopBottomComponentUpdate::class
        override val id: RdId get() = RdId(5832097969445466969)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TopBottomComponentUpdate  {
            val id = RdId.read(buffer)
            val updateType = buffer.readEnum<TopBottomComponentUpdateType>()
            val componentId = buffer.readString()
            // readNullable first reads whether a value follows. When none does, no polymorphic
            // read happens and beControl stays null; otherwise the serializers pick the concrete
            // BeControl subtype recorded in the stream.
            val beControl = buffer.readNullable { ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) }
            val isTop = buffer.readBool()
            val res = TopBottomComponentUpdate(
                updateType,
                componentId,
                beControl,
                isTop
            )
            res.withId(id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TopBottomComponentUpdate) {
            value.rdid.write(buffer)
            buffer.writeEnum(value.updateType)
            buffer.writeString(value.componentId)
            buffer.writeNullable(value.beControl) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isTop)
        }
        
        
    }
    /**
     * Runs for every construction path, including read and deepClone, so each instance registers
     * its control under the name beControl.
     */
    init {
        bindableChildren.add("beControl" to beControl)
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("TopBottomComponentUpdate (")
        printer.indent {
            print("updateType = "); updateType.print(printer); println()
            print("componentId = "); componentId.print(printer); println()
            print("beControl = "); beControl.print(printer); println()
            print("isTop = "); isTop.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Only the control is deep-copied; the enum value, the string and the Boolean are immutable
     * and are shared as they are.
     */
    override fun deepClone(): TopBottomComponentUpdate   {
        return TopBottomComponentUpdate(
            updateType,
            componentId,
            beControl.deepClonePolymorphic(),
            isTop
        )
    }
    
}
