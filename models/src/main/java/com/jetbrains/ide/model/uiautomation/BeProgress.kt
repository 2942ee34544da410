/*
 * Describes a progress-bar control that is shared as a model over the rd protocol. It adds a
 * nullable, polymorphic execute property and an optional color to the eight properties inherited
 * from BeControl. The companion object serializes an instance by writing its id, the inherited
 * properties and then the two new ones, and read must consume them in that same order.
 * readUnknownInstance builds a BeProgress_Unknown and keeps any trailing bytes it cannot parse.
 * The init blocks register the new properties as bindable children, and print and deepClone walk
 * all ten properties.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The protected constructor receives every property ready-made and passes the inherited eight to
 * BeControl. The public no-argument constructor supplies the defaults: enabled is true, controlId
 * is an empty string, execute and tooltip are null, and the optional properties start unset.
 */
open class BeProgress protected constructor(
    protected val _execute: RdProperty<AbstractProgress?>,
    protected val _color: RdOptionalProperty<BeProgressColor>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {
    //companion
    
    companion object : IMarshaller<BeProgress>, IAbstractDeclaration<BeProgress> {
        override val _type: KClass<BeProgress> = BeProgress::class
        /**
         * This fixed id marks this type in serialized data, so both sides must agree on it; the
         * getter builds a new RdId on each access.
         */
        override val id: RdId get() = RdId(17406399971024899)
        
        /**
         * Reads in exactly the order that write emits: the id, the eight BeControl properties,
         * then execute and color. Reordering either method shifts every later field and misreads
         * the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeProgress  {
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val execute = RdProperty.read(ctx, buffer, __AbstractProgressNullableSerializer)
            val color = RdOptionalProperty.read(ctx, buffer, BeProgressColor.marshaller)
            // Attaches the id read first so that the rebuilt object keeps the identity it was
            // written with.
            return BeProgress(execute, color, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id) as BeProgress
        }
        
        /**
         * The id goes first because read and readUnknownInstance both begin by reading it.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeProgress)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdProperty.write(ctx, buffer, value._execute)
            RdOptionalProperty.write(ctx, buffer, value._color)
        }
        
        /**
         * Handles data whose type id is not known here; size is the length of the whole serialized
         * object, measured from its start position.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeProgress  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val execute = RdProperty.read(ctx, buffer, __AbstractProgressNullableSerializer)
            val color = RdOptionalProperty.read(ctx, buffer, BeProgressColor.marshaller)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Keeps whatever lies between the current position and the object's end. For example,
            // start 100, size 40 and position 130 give a 10-byte array, which leaves the buffer at
            // the next object.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
            return BeProgress_Unknown(execute, color, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible, unknownId, unknownBytes).withId(_id) as BeProgress
        }
         
        
        /**
         * execute may hold any AbstractProgress subtype, so a polymorphic marshaller is used; it
         * is wrapped as nullable to allow the null default.
         */
        private val __AbstractProgressNullableSerializer = AbstractPolymorphic(AbstractProgress).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //fields
    val execute : IProperty<AbstractProgress?> get() = _execute
    val color : IOptProperty<BeProgressColor> get() = _color
    //initializer
    init {
        // The flag is set in init, so it is in place on every construction path, including read
        // and deepClone.
        _color.optimizeNested = true
    }
    
    init {
        // Binding the control then also binds these two properties; the strings label them.
        bindableChildren.add("execute" to _execute)
        bindableChildren.add("color" to _color)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<AbstractProgress?>(null, __AbstractProgressNullableSerializer),
        RdOptionalProperty<BeProgressColor>(BeProgressColor.marshaller),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Output lists this class's own fields first, then the inherited ones, each on its own
        // indented line.
        printer.println("BeProgress (")
        printer.indent {
            print("execute = "); _execute.print(printer); println()
            print("color = "); _color.print(printer); println()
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
    //deepClone
    override fun deepClone(): BeProgress   {
        // The cloned properties go through the protected constructor, so the init blocks run again
        // on the copies.
        return BeProgress(
            _execute.deepClonePolymorphic(),
            _color.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
}
