/*
 * Holds the editable settings of a text box as a reactive model that can be sent over an rd
 * protocol connection: read-only and useCamelHumps flags, selection length and caret position as
 * shared properties, nested text settings, a fixed update trigger and a showCompletion signal
 * carrying Int values. The companion marshaller writes and reads these parts in one fixed order.
 * The primary constructor is private, so instances come either from that reader or from the public
 * constructor, which sets both flags to false, selectionLength and caret to 0, and creates new
 * text settings and a new signal. The init blocks register each reactive part as a named bindable
 * child.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Unchecked cast warnings are suppressed because the companion casts the shared
 * FrameworkMarshallers Bool and Int serializers to typed ISerializer instances.
 */
@Suppress("UNCHECKED_CAST")
class BeTextBoxSettings private constructor(
    private val _readonly: RdProperty<Boolean>,
    val textSettings: BeTextSettings,
    private val _useCamelHumps: RdProperty<Boolean>,
    private val _selectionLength: RdProperty<Int>,
    private val _caret: RdProperty<Int>,
    val updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged,
    private val _showCompletion: RdSignal<Int>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<BeTextBoxSettings> {
        override val _type: KClass<BeTextBoxSettings> = BeTextBoxSettings::class
        /**
         * The getter builds a new RdId holding the same constant on every access.
         */
        override val id: RdId get() = RdId(-888445491248612085L)
        
        @Suppress("LocalVariableName")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextBoxSettings  {
            // The entity id comes first, matching write, and is attached to the result with withId
            // only after every field has been read.
            val _id = RdId.read(buffer)
            // Each read must mirror write step by step: readonly, textSettings, useCamelHumps,
            // selectionLength, caret, the trigger enum, then showCompletion. Reordering only one
            // side would misplace every later field.
            val readonly = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool as ISerializer<Boolean>)
            val textSettings = BeTextSettings.read(ctx, buffer)
            val useCamelHumps = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool as ISerializer<Boolean>)
            val selectionLength = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int as ISerializer<Int>)
            val caret = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int as ISerializer<Int>)
            // updateSourceTrigger travels as a plain enum value rather than as a property, so it
            // is fixed once read and offers nothing to observe.
            val updateSourceTrigger = buffer.readEnum<UpdateSourceTrigger>()
            val showCompletion = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int as ISerializer<Int>)
            return BeTextBoxSettings(readonly, textSettings, useCamelHumps, selectionLength, caret, updateSourceTrigger, showCompletion).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextBoxSettings)  {
            // The instance's rdid is written first so that read can restore the same id on the
            // receiving side.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._readonly)
            BeTextSettings.write(ctx, buffer, value.textSettings)
            RdProperty.write(ctx, buffer, value._useCamelHumps)
            RdProperty.write(ctx, buffer, value._selectionLength)
            RdProperty.write(ctx, buffer, value._caret)
            buffer.writeEnum(value.updateSourceTrigger)
            RdSignal.write(ctx, buffer, value._showCompletion)
        }
    }
    //fields
    val readonly: IProperty<Boolean> get() = _readonly
    val useCamelHumps: IProperty<Boolean> get() = _useCamelHumps
    val selectionLength: IProperty<Int> get() = _selectionLength
    val caret: IProperty<Int> get() = _caret
    /**
     * Like the property getters above, this exposes only the read-only interface, so callers can
     * set or fire values but cannot replace the private RdProperty or RdSignal objects.
     */
    val showCompletion: ISignal<Int> get() = _showCompletion
    //initializer
    init {
        // optimizeNested is turned on only for the four properties holding Boolean or Int values.
        // textSettings and the showCompletion signal are left untouched.
        _readonly.optimizeNested = true
        _useCamelHumps.optimizeNested = true
        _selectionLength.optimizeNested = true
        _caret.optimizeNested = true
    }
    
    init {
        // textSettings is registered alongside the properties and the signal, while
        // updateSourceTrigger is not registered at all.
        bindableChildren.add("readonly" to _readonly)
        bindableChildren.add("textSettings" to textSettings)
        bindableChildren.add("useCamelHumps" to _useCamelHumps)
        bindableChildren.add("selectionLength" to _selectionLength)
        bindableChildren.add("caret" to _caret)
        bindableChildren.add("showCompletion" to _showCompletion)
    }
    
    //secondary constructor
    constructor(
        updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged
    ) : this(
        RdProperty(false, FrameworkMarshallers.Bool),
        BeTextSettings(),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdProperty(0, FrameworkMarshallers.Int),
        RdProperty(0, FrameworkMarshallers.Int),
        updateSourceTrigger,
        RdSignal(FrameworkMarshallers.Int)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints one indented line per field in declaration order. For example, output starts with
        // "BeTextBoxSettings (", then "readonly = " followed by the property's own printout, and
        // ends with a closing parenthesis without a newline.
        printer.println("BeTextBoxSettings (")
        printer.indent {
            print("readonly = "); _readonly.print(printer); println()
            print("textSettings = "); textSettings.print(printer); println()
            print("useCamelHumps = "); _useCamelHumps.print(printer); println()
            print("selectionLength = "); _selectionLength.print(printer); println()
            print("caret = "); _caret.print(printer); println()
            print("updateSourceTrigger = "); updateSourceTrigger.print(printer); println()
            print("showCompletion = "); _showCompletion.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeTextBoxSettings  {
        // Each reactive part and the nested text settings are cloned, while the enum trigger is
        // reused as is. The copy is built by the private constructor without withId, so it carries
        // no id taken from this instance.
        return BeTextBoxSettings(
            _readonly.deepClonePolymorphic(),
            textSettings.deepClonePolymorphic(),
            _useCamelHumps.deepClonePolymorphic(),
            _selectionLength.deepClonePolymorphic(),
            _caret.deepClonePolymorphic(),
            updateSourceTrigger,
            _showCompletion.deepClonePolymorphic()
        )
    }
}
