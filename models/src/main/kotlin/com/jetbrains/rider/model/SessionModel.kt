package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Bindable base whose single child is a call returning the list of settings categories.
 */
abstract class SessionModel(
    internal val _getAvailableSettingsCategory: RdCall<Unit, List<SettingsCategory>>
) : RdBindableBase() {

    companion object : IAbstractDeclaration<SessionModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SessionModel {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _getAvailableSettingsCategory = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, SettingsCategory.list())
            // Keeps whatever follows the known fields. For example, start 100 and size 40, with
            // position 120 after the id and call, leaves 20 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId reuses the id read from the buffer, so the instance binds under the sender's
            // identity.
            return SessionModel_Unknown(_getAvailableSettingsCategory, unknownId, unknownBytes).withId(_id)
        }
    }

    val getAvailableSettingsCategory: RdCall<Unit, List<SettingsCategory>> get() = _getAvailableSettingsCategory

    init {
        // Registering the call here makes it bind and unbind together with this model.
        bindableChildren.add("getAvailableSettingsCategory" to _getAvailableSettingsCategory)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SessionModel (")
        printer.indent {
            print("getAvailableSettingsCategory = "); _getAvailableSettingsCategory.print(printer); println()
        }
        printer.print(")")
    }
}
