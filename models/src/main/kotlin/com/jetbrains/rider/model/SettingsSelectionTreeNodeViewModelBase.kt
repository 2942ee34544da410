package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * settingName and description are fixed at construction. Only isSelected is bound as a child and
 * can change afterwards.
 */
abstract class SettingsSelectionTreeNodeViewModelBase(
    val settingName: String,
    val description: String,
    internal val _isSelected: RdProperty<Boolean?>
) : RdBindableBase() {

    companion object : IAbstractDeclaration<SettingsSelectionTreeNodeViewModelBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SettingsSelectionTreeNodeViewModelBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val settingName = buffer.readString()
            val description = buffer.readString()
            // Uses a nullable marshaller, so null is a third selection state alongside true and
            // false.
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool.nullable())
            // Captures the bytes after the known fields. For example, size 50 with 30 bytes of id,
            // strings and property already read leaves 20.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The id read first is reattached so the instance binds under the sender's identity.
            return SettingsSelectionTreeNodeViewModelBase_Unknown(settingName, description, _isSelected, unknownId, unknownBytes).withId(_id)
        }
    }

    val isSelected: IProperty<Boolean?> get() = _isSelected

    init {
        // Registering the property here makes it bind with this model. The two strings are never
        // bound.
        bindableChildren.add("isSelected" to _isSelected)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SettingsSelectionTreeNodeViewModelBase (")
        printer.indent {
            print("settingName = "); settingName.print(printer); println()
            print("description = "); description.print(printer); println()
            print("isSelected = "); _isSelected.print(printer); println()
        }
        printer.print(")")
    }
}
