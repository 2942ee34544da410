package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * The base of all backend-driven controls. It holds the eight properties every control has, and
 * each one is registered as a bindable child so it binds with the control.
 */
abstract class BeControl(
    internal val _enabled: RdProperty<Boolean>,
    internal val _controlId: RdProperty<String>,
    internal val _uniqueId: RdOptionalProperty<Int>,
    internal val _dataId: RdOptionalProperty<Int>,
    internal val _focusable: RdOptionalProperty<Boolean>,
    internal val _tooltip: RdProperty<String?>,
    internal val _focus: RdSignal<Unit>,
    internal val _visible: RdOptionalProperty<ControlVisibility>
) : RdBindableBase() {

    companion object : IAbstractDeclaration<BeControl> {
        /**
         * This builds a BeControl_Unknown for a subtype id this side has no class for. size is the
         * object's byte length, counted from the current buffer position.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControl {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility)
            // Whatever the known fields did not consume is kept raw. For example, with start 100,
            // size 60 and position 140 after the base fields, 20 bytes are kept. If the known
            // fields ran past the end of the object, the length is negative and ByteArray throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeControl_Unknown(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * This lets a subclass pass the shared properties as one bundle.
     */
    constructor(fields: BeControlFields) : this(
        fields.enabled, fields.controlId, fields.uniqueId, fields.dataId, fields.focusable, fields.tooltip, fields.focus, fields.visible
    )

    /** The properties of this control that every control holds. */
    internal val baseFields: BeControlFields
        get() = BeControlFields(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)

    /**
     * The public views use the reactive interfaces, so the rd implementation types stay internal
     * to the module.
     */
    val enabled: IProperty<Boolean> get() = _enabled
    val controlId: IProperty<String> get() = _controlId
    val uniqueId: IOptProperty<Int> get() = _uniqueId
    val dataId: IOptProperty<Int> get() = _dataId
    val focusable: IOptProperty<Boolean> get() = _focusable
    val tooltip: IProperty<String?> get() = _tooltip
    val focus: ISignal<Unit> get() = _focus
    val visible: IOptProperty<ControlVisibility> get() = _visible

    /**
     * The names key the children. Every property registered here binds when the control binds.
     */
    init {
        bindableChildren.add("enabled" to _enabled)
        bindableChildren.add("controlId" to _controlId)
        bindableChildren.add("uniqueId" to _uniqueId)
        bindableChildren.add("dataId" to _dataId)
        bindableChildren.add("focusable" to _focusable)
        bindableChildren.add("tooltip" to _tooltip)
        bindableChildren.add("focus" to _focus)
        bindableChildren.add("visible" to _visible)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeControl (")
        printer.indent {
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
}
