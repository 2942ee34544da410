/*
 * Declares an abstract page control built on BeControl that adds a fixed title, a fixed
 * description and an optional Boolean continueEnabled property. Its companion handles a page whose
 * concrete type is not recognised on this side. It reads the id and every known field in the same
 * order that AbstractPage_Unknown's marshaller writes them, keeps the trailing bytes, and wraps
 * the result in an AbstractPage_Unknown. The init blocks turn on optimizeNested for
 * continueEnabled and register it as a bindable child, so it binds together with the base
 * control's properties.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty

abstract class AbstractPage (
    val title: String,
    val description: String,
    protected val _continueEnabled: RdOptionalProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
    ) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    //companion
    
    companion object : IAbstractDeclaration<AbstractPage> {
        /**
         * Rebuilds a page whose concrete type id, unknownId, could not be resolved. Fields are
         * read in the fixed order that AbstractPage_Unknown's write uses, so a change to either
         * order must be made in the other as well.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AbstractPage  {
            // Start of this instance's data; together with size it bounds how many bytes belong to
            // the instance.
            val mark = buffer.position
            val id = RdId.read(buffer)
            val title = buffer.readString()
            val description = buffer.readString()
            val _continueEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Whatever follows the known fields is kept raw. For example, with mark 100 and size
            // 60, fields that end at position 140 leave 20 bytes to copy.
            val unknownBytes = ByteArray(mark + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            val unknown = AbstractPage_Unknown(
                title,
                description,
                _continueEnabled,
                _enabled,
                _controlId,
                _uniqueId,
                _dataId,
                _focusable,
                _tooltip,
                _focus,
                _visible,
                unknownId,
                unknownBytes
            )
            // The rebuilt instance takes the id read first from the stream, not unknownId.
            unknown.withId(id)
            return unknown
        }
        
        /**
         * Plain string marshaller for controlId; its nullable form below serves tooltip.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = __StringSerializer.nullable()
    }
    //fields
    val continueEnabled: IOptProperty<Boolean> get() = _continueEnabled
    //initializer
    init {
        _continueEnabled.optimizeNested = true
    }
    
    init {
        // Only continueEnabled is added here, because the base control receives the other eight
        // properties. Registering it under this name means that binding the page also binds it.
        bindableChildren.add("continueEnabled" to _continueEnabled)
    }
}
