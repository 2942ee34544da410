/*
 * Describes one path-picker option in a settings UI that is kept in sync over the rd protocol. It
 * holds fixed values (picker kind, button labels, whether reset is offered), reactive path,
 * validity and tooltip properties, and two signals: one carries a new path and one asks for a
 * reset. The companion marshaller writes and reads these fields in one fixed sequence, starting
 * with the object id and the enabled, visible and indent values handed to SimpleOption.
 * Construction registers the reactive members as named bindable children so they are bound with
 * the item, and deepClone and print walk the same members.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PathChooserOptionItem (
    val pathType: PathChooserType,
    val buttonText: String,
    val canReset: Boolean,
    val resetButtonText: String,
    private val _path: RdOptionalProperty<String>,
    private val _valid: RdOptionalProperty<Boolean>,
    private val _toolTip: RdOptionalProperty<String>,
    private val _setNewPath: RdSignal<String>,
    private val _reset: RdSignal<Unit>,
    _enabled: RdOptionalProperty<Boolean>,
    _visible: RdOptionalProperty<Boolean>,
    indent: Int
) : SimpleOption(_enabled, _visible, indent
) {
    /**
     * Only the three properties get optimizeNested set, while the two signals are registered
     * without it. Each child is added under a string name, and enabled and visible are passed to
     * SimpleOption instead of being listed here.
     */
    init {
        _path.optimizeNested = true
        _valid.optimizeNested = true
        _toolTip.optimizeNested = true
        bindableChildren.add("path" to _path)
        bindableChildren.add("valid" to _valid)
        bindableChildren.add("toolTip" to _toolTip)
        bindableChildren.add("setNewPath" to _setNewPath)
        bindableChildren.add("reset" to _reset)
    }
    
    /**
     * These public views expose only the read-only IOptProperty and ISignal interfaces over the
     * private Rd instances, so callers cannot replace the underlying objects.
     */
    val path: IOptProperty<String> get() = _path
    val valid: IOptProperty<Boolean> get() = _valid
    val toolTip: IOptProperty<String> get() = _toolTip
    val setNewPath: ISignal<String> get() = _setNewPath
    val reset: ISignal<Unit> get() = _reset
    
    /**
     * Convenience constructor for creating a new item locally. It builds fresh properties and
     * signals whose marshallers match the ones read uses, and enabled and visible start as empty
     * optional properties.
     */
    constructor(
        pathType: PathChooserType,
        buttonText: String,
        canReset: Boolean,
        resetButtonText: String,
        indent: Int
    ) : this(
        pathType,
        buttonText,
        canReset,
        resetButtonText,
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<String>(__StringSerializer),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        indent
    )
    
    companion object : IMarshaller<PathChooserOptionItem> {
        override val _type: KClass<PathChooserOptionItem> = PathChooserOptionItem::class
        override val id: RdId get() = RdId(7434745566489117899)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PathChooserOptionItem  {
            // Fields must be read in exactly the order write emits them (id, enabled, visible,
            // indent, pathType and so on), which differs from the constructor's parameter order.
            // The values are then passed by position, and the id is reattached with withId.
            val objectId = RdId.read(buffer)
            val _enabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val indent = buffer.readInt()
            val pathType = buffer.readEnum<PathChooserType>()
            val buttonText = buffer.readString()
            val canReset = buffer.readBool()
            val resetButtonText = buffer.readString()
            val _path = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _valid = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _toolTip = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val _setNewPath = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return PathChooserOptionItem(pathType, buttonText, canReset, resetButtonText, _path, _valid, _toolTip, _setNewPath, _reset, _enabled, _visible, indent).withId(objectId)
        }
        
        // Mirror of read: any field added, removed or reordered here must change in read too, or
        // the receiving side will misparse every later field.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PathChooserOptionItem)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._enabled)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeInt(value.indent)
            buffer.writeEnum(value.pathType)
            buffer.writeString(value.buttonText)
            buffer.writeBool(value.canReset)
            buffer.writeString(value.resetButtonText)
            RdOptionalProperty.write(ctx, buffer, value._path)
            RdOptionalProperty.write(ctx, buffer, value._valid)
            RdOptionalProperty.write(ctx, buffer, value._toolTip)
            RdSignal.write(ctx, buffer, value._setNewPath)
            RdSignal.write(ctx, buffer, value._reset)
        }
        
        // Same instance as FrameworkMarshallers.String, and only toolTip uses it, both in the
        // convenience constructor and in read.
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
    }
    /**
     * Prints in constructor order, not wire order, with the inherited enabled, visible and indent
     * printed last.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("PathChooserOptionItem (")
        printer.indent {
            print("pathType = "); pathType.print(printer); println()
            print("buttonText = "); buttonText.print(printer); println()
            print("canReset = "); canReset.print(printer); println()
            print("resetButtonText = "); resetButtonText.print(printer); println()
            print("path = "); _path.print(printer); println()
            print("valid = "); _valid.print(printer); println()
            print("toolTip = "); _toolTip.print(printer); println()
            print("setNewPath = "); _setNewPath.print(printer); println()
            print("reset = "); _reset.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            print("indent = "); indent.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Copies the plain values and deep-clones each reactive member, but unlike read it does not
     * attach an rd id to the result.
     */
    override fun deepClone(): PathChooserOptionItem   {
        return PathChooserOptionItem(
            pathType,
            buttonText,
            canReset,
            resetButtonText,
            _path.deepClonePolymorphic(),
            _valid.deepClonePolymorphic(),
            _toolTip.deepClonePolymorphic(),
            _setNewPath.deepClonePolymorphic(),
            _reset.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            indent
        )
    }
}
