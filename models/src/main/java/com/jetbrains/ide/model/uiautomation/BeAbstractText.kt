/*
 * Declares the abstract base for text-bearing controls in an rd protocol model. It adds a wrap
 * flag, an icon, a horizontal text position, a shortcut index, a target string and text settings
 * to the BeControl fields that it passes up. Its companion decodes instances whose concrete type
 * id is not known locally: it reads every known field in a fixed order, captures the bytes that
 * remain, and wraps them all in BeAbstractText_Unknown. Two init blocks then configure the four
 * own properties and register them, plus settings, as bindable children so that they are bound
 * along with the control.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty

/**
 * wrapText is a plain value fixed at construction, while the other own members are reactive and
 * are exposed read-only through the getters below.
 */
abstract class BeAbstractText (
    val wrapText: Boolean,
    protected val _icon: RdProperty<IconModel?>,
    protected val _horizontalTextPosition: RdOptionalProperty<BeTextHorizontalPosition>,
    protected val _shortcutIndex: RdProperty<Int>,
    protected val _target: RdProperty<String>,
    val settings: BeTextSettings,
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
    
    companion object : IAbstractDeclaration<BeAbstractText> {
        /**
         * The field order here must match BeAbstractText_Unknown.write, since both sides walk the
         * same stream; size is the encoded length of the whole object, and the arithmetic below
         * counts it from objectStartPosition.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeAbstractText  {
            // The start position is captured before anything is read so that the unread remainder
            // can be measured afterwards.
            val objectStartPosition = buffer.position
    	    val rdId = RdId.read(buffer)
            val wrapText = buffer.readBool()
            val icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val horizontalTextPosition = RdOptionalProperty.read(ctx, buffer, BeTextHorizontalPosition.marshaller)
            val shortcutIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val target = RdProperty.read(ctx, buffer, __StringSerializer)
            val settings = BeTextSettings.read(ctx, buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
		    // Whatever the known fields did not consume is the subtype's own data; for example, a
		    // start of 40, a size of 120 and a position of 130 after the reads give a 30-byte
		    // array.
		    val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
			buffer.readByteArrayRaw(unknownBytes)
		    // withId restores the id read at the start, so the rebuilt object keeps its protocol
		    // identity.
		    return BeAbstractText_Unknown(wrapText, icon, horizontalTextPosition, shortcutIndex, target, settings, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible, unknownId, unknownBytes).withId(rdId)
        }
        
        /**
         * The nullable polymorphic wrapper lets the icon slot carry either null or any registered
         * IconModel subtype.
         */
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
    }

    /**
     * These getters widen nothing: they only narrow the Rd types to their reactive interfaces for
     * callers.
     */
    val icon: IProperty<IconModel?> get() = _icon
    val horizontalTextPosition: IOptProperty<BeTextHorizontalPosition> get() = _horizontalTextPosition
    val shortcutIndex: IProperty<Int> get() = _shortcutIndex
    val target: IProperty<String> get() = _target

    //initializer
    init {
        // Only the four own properties are flagged here; the inherited properties are not touched
        // in this block.
        _icon.optimizeNested = true
        _horizontalTextPosition.optimizeNested = true
        _shortcutIndex.optimizeNested = true
        _target.optimizeNested = true
    }
    
    /**
     * Registering under these names makes the properties and settings children of this object, so
     * binding it also binds them.
     */
    init {
        bindableChildren.add("icon" to _icon)
        bindableChildren.add("horizontalTextPosition" to _horizontalTextPosition)
        bindableChildren.add("shortcutIndex" to _shortcutIndex)
        bindableChildren.add("target" to _target)
        bindableChildren.add("settings" to settings)
    }
}
