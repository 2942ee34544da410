package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Keeps a subtype this side cannot decode. The base fields are decoded, and the rest stays as raw
 * bytes.
 */
class SettingsSelectionTreeNodeViewModelBase_Unknown(
    settingName: String,
    description: String,
    _isSelected: RdProperty<Boolean?>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SettingsSelectionTreeNodeViewModelBase(settingName, description, _isSelected), IUnknownInstance {

    companion object : IMarshaller<SettingsSelectionTreeNodeViewModelBase_Unknown> {
        override val _type: KClass<SettingsSelectionTreeNodeViewModelBase_Unknown> = SettingsSelectionTreeNodeViewModelBase_Unknown::class
        override val id: RdId get() = RdId(8407290357511502810L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingsSelectionTreeNodeViewModelBase_Unknown {
            // Only SettingsSelectionTreeNodeViewModelBase.readUnknownInstance creates these, so a
            // direct read always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingsSelectionTreeNodeViewModelBase_Unknown) {
            // This order must mirror readUnknownInstance: id, settingName, description,
            // isSelected, then the raw bytes with no length prefix.
            value.rdid.write(buffer)
            buffer.writeString(value.settingName)
            buffer.writeString(value.description)
            RdProperty.write(ctx, buffer, value._isSelected)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SettingsSelectionTreeNodeViewModelBase_Unknown (")
        printer.indent {
            print("settingName = "); settingName.print(printer); println()
            print("description = "); description.print(printer); println()
            print("isSelected = "); _isSelected.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone(): SettingsSelectionTreeNodeViewModelBase_Unknown {
        // The strings and the property go through deepClonePolymorphic, but unknownBytes is the
        // same array in both objects.
        return SettingsSelectionTreeNodeViewModelBase_Unknown(settingName.deepClonePolymorphic(), description.deepClonePolymorphic(), _isSelected.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
