/*
 * Extends the BeProgress control with one extra reactive Boolean, isCanceled, for refactoring
 * progress. The companion marshaller writes the rdid, then the ten inherited properties in the
 * base class's order, then isCanceled last. read consumes the same sequence but passes isCanceled
 * first to the private constructor, so the wire order and the constructor order differ and each
 * must be kept consistent with its counterpart. The public no-argument constructor builds fresh
 * properties with defaults, and the init blocks register isCanceled as a bindable child so that it
 * binds along with the inherited properties.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.ide.model.uiautomation.AbstractProgress
import com.jetbrains.ide.model.uiautomation.BeProgress
import com.jetbrains.ide.model.uiautomation.BeProgressColor
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes isCanceled first and forwards the remaining ten properties
 * unchanged to BeProgress, which holds them as the underscore-prefixed fields used by write, print
 * and deepClone.
 */
class BeRefactoringProgress private constructor(
    private val _isCanceled: RdProperty<Boolean>,
    _execute: RdProperty<AbstractProgress?>,
    _color: RdOptionalProperty<BeProgressColor>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeProgress(
    _execute,
    _color,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {
    
    companion object : IMarshaller<BeRefactoringProgress> {
        override val _type: KClass<BeRefactoringProgress> = BeRefactoringProgress::class
        override val id: RdId get() = RdId(6855491858888616471)
        
        /**
         * The suppression covers the cast of withId's result back to BeRefactoringProgress on the
         * return line.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeRefactoringProgress  {
            val _id = RdId.read(buffer)
            // Each property is read with the same serializer used to create it in the no-argument
            // constructor, so the values decode exactly as they were encoded.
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
            // isCanceled is read last because write emits it last; inserting or reordering any
            // field here without the same change in write shifts every later value in the buffer.
            val isCanceled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The arguments are rearranged from wire order into constructor order, with isCanceled
            // moved to the front.
            return BeRefactoringProgress(isCanceled,execute,color,enabled,controlId,uniqueId,dataId,focusable,tooltip,focus,visible).withId(_id) as BeRefactoringProgress
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeRefactoringProgress)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._execute)
            RdOptionalProperty.write(ctx, buffer, value._color)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The subclass field is written after all inherited ones, matching the position read
            // expects.
            RdProperty.write(ctx, buffer, value._isCanceled)
        }
        
        /**
         * execute uses a nullable polymorphic serializer, so it can hold no progress at all or any
         * concrete AbstractProgress subtype.
         */
        private val __AbstractProgressNullableSerializer = AbstractPolymorphic(AbstractProgress).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    
    
    /**
     * Fresh properties start with isCanceled false, execute and tooltip null, enabled true, and
     * every optional property with no value.
     */
    constructor() : this(
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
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
    
    /**
     * Exposes the backing property as an IProperty, so callers can both read and change the
     * cancellation flag.
     */
    val isCanceled: IProperty<Boolean> get() = _isCanceled
    
    //init
    init {
        // This setting is applied only to isCanceled; the inherited properties are left as
        // BeProgress configures them.
        _isCanceled.optimizeNested = true
    }
    
    init {
        // Registering under "isCanceled" adds it to the same bindable children list that the base
        // class uses for its own properties.
        bindableChildren.add("isCanceled" to _isCanceled)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeRefactoringProgress (")
        printer.indent {
            print("isCanceled = "); _isCanceled.print(printer); println()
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
    override fun deepClone(): BeRefactoringProgress   {
        // Every property is cloned polymorphically and passed in constructor order, so the copy
        // shares no reactive state with the original.
        return BeRefactoringProgress(
            _isCanceled.deepClonePolymorphic(),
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
