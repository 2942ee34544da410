/*
 * Defines a button control that adds an optional list of child controls, values, to the fields it
 * inherits from BeAbstractButton, and makes it sendable over the rd protocol. The companion object
 * is the marshaller. Write emits the id, the polymorphic content, the style ordinal, the inherited
 * reactive properties and finally values, and read consumes them in that same order to rebuild an
 * instance carrying the received id. readUnknownInstance handles data tagged with a type id this
 * side does not know by decoding the declared fields and keeping the rest as raw bytes. The public
 * constructor creates fresh properties with default values, while the protected one takes existing
 * properties and is used by read and deepClone.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Special button with dropdown support.
 */
@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
open class BeDropDownButton protected constructor(
    protected val _values : RdOptionalProperty<List<BeControl>>,
    content: BeAbstractText,
    style: BeButtonStyle = BeButtonStyle.DEFAULT,
    _isMouseOver: RdProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeAbstractButton(
    content,
    style,
    _isMouseOver,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
)
{
    //companion
    
    companion object : IMarshaller<BeDropDownButton>, IAbstractDeclaration<BeDropDownButton> {
        override val _type: KClass<BeDropDownButton> = BeDropDownButton::class
        /**
         * A getter, so each access builds a new RdId from the same constant.
         */
        override val id : RdId get() = RdId(1919489431994992665L)
        
        /**
         * Decodes an object whose concrete type is known only as unknownId by reading the fields
         * this class declares, then returns a BeDropDownButton_Unknown that also holds the unknown
         * id and the unparsed remainder.
         */
        @Suppress("UNCHECKED_CAST")
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeDropDownButton  {
            // Taken before the id is read, because size is counted from the start of the object,
            // id included.
            val objectStartPosition = buffer.position
            val __id = RdId.read(buffer)
            val values = RdOptionalProperty.read(ctx, buffer, __BeControlListSerializer)
            // The concrete BeAbstractText subtype is resolved by the serializers registered in ctx
            // and cast to BeAbstractText below.
            val __content = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText.Companion)
            val __styleRaw = buffer.readInt()
            val __styleValues = BeButtonStyle.values()
            // An out-of-range ordinal throws IllegalArgumentException naming the raw value instead
            // of failing on the array index; for example, if BeButtonStyle had four constants, 4
            // would be rejected and 0 to 3 accepted.
            require(__styleRaw in __styleValues.indices) { "'$__styleRaw' not in range of ${BeButtonStyle::class.simpleName} values: [0..${__styleValues.lastIndex}]" }
            val style = __styleValues[__styleRaw]
            val __isMouseOver = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val __enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val __controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val __uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val __dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val __focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val __tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val __visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Everything left of this object's serialized size is kept as raw bytes
            val _unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // For example, a start of 100, a size of 60 and a position of 140 after the last field
            // leave 20 bytes, and reading them moves the buffer to the end of the object.
            buffer.readByteArrayRaw(_unknownBytes)
            // The unknown id and the leftover bytes are passed along with the decoded fields, so
            // callers still receive a BeDropDownButton.
            val res = BeDropDownButton_Unknown(
                values,
                content = __content as BeAbstractText,
                style = style,
                _isMouseOver = __isMouseOver,
                _enabled = __enabled,
                _controlId = __controlId,
                _uniqueId = __uniqueId,
                _dataId = __dataId,
                _focusable = __focusable,
                _tooltip = __tooltip,
                _focus = _focus,
                _visible = __visible,
                _unknownId = unknownId,
                _unknownBytes = _unknownBytes
            )
            // Gives the result the id read from the wire rather than a fresh one.
            res.withId(__id)
            return res
        }
        
        
        /**
         * Consumes fields in exactly the order that write emits them, with values last, so a
         * change to either method must be mirrored in the other.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDropDownButton  {
            val __id = RdId.read(buffer)
            val __content = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText.Companion)
            val __styleRaw = buffer.readInt()
            val __styleValues = BeButtonStyle.values()
            // Same ordinal range check as in readUnknownInstance.
            require(__styleRaw in __styleValues.indices) { "'$__styleRaw' not in range of ${BeButtonStyle::class.simpleName} values: [0..${__styleValues.lastIndex}]" }
            val style = __styleValues[__styleRaw]
            val __isMouseOver = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val __enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val __controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val __uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val __dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val __focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val __tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val __visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val values = RdOptionalProperty.read(ctx, buffer, __BeControlListSerializer)
            val res = BeDropDownButton(
                values,
                content = __content as BeAbstractText,
                style = style,
                _isMouseOver = __isMouseOver,
                _enabled = __enabled,
                _controlId = __controlId,
                _uniqueId = __uniqueId,
                _dataId = __dataId,
                _focusable = __focusable,
                _tooltip = __tooltip,
                _focus = _focus,
                _visible = __visible
            )
            // Gives the result the id read from the wire rather than a fresh one.
            res.withId(__id)
            return res
        }
        
        
        /**
         * The object's id goes first so that read can restore it with withId before returning.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDropDownButton)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            // Style travels as its ordinal, which is why both read paths range-check the integer.
            buffer.writeInt(value.style.ordinal)
            RdProperty.write(ctx, buffer, value._isMouseOver)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // values is written after all inherited fields, matching where read expects it.
            RdOptionalProperty.write(ctx, buffer, value._values)
            
        }
        
        
        //fields
        private val __BeControlListSerializer = AbstractPolymorphic(BeControl).list()
        private val __StringSerializer = FrameworkMarshallers.String
        /**
         * The nullable variant lets the tooltip property hold null. These serializers are also
         * used by the public constructor to build fresh properties.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    
    //fields
    val values: IOptProperty<List<BeControl>> get() = _values
    //initializer
    init {
        // Adds values to bindableChildren under the key "values", so binding this object also
        // covers this property.
        bindableChildren.add("values" to _values)
    }
    //secondary constructor
    constructor(
        content: BeAbstractText,
        style: BeButtonStyle = BeButtonStyle.DEFAULT
    ) : this(
        RdOptionalProperty<List<BeControl>>(__BeControlListSerializer),
        content,
        style,
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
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
        // Prints content, style and every reactive property one per line inside an indented block.
        // values comes first here, so the printed order is not the wire order.
        printer.println("BeDropDownButton (")
        printer.indent {
            print("values = ")
            _values.print(printer)
            println()
            print("content = ")
            content.print(printer)
            println()
            print("style = ")
            style.print(printer)
            println()
            print("isMouseOver = ")
            _isMouseOver.print(printer)
            println()
            print("enabled = ")
            _enabled.print(printer)
            println()
            print("controlId = ")
            _controlId.print(printer)
            println()
            print("uniqueId = ")
            _uniqueId.print(printer)
            println()
            print("dataId = ")
            _dataId.print(printer)
            println()
            print("focusable = ")
            _focusable.print(printer)
            println()
            print("tooltip = ")
            _tooltip.print(printer)
            println()
            print("focus = ")
            _focus.print(printer)
            println()
            print("visible = ")
            _visible.print(printer)
            println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeDropDownButton   {
        // The content and each reactive property are deep-cloned, while style is an enum and is
        // passed as is. This method makes no withId call, so it does not give the clone this
        // object's id.
        return BeDropDownButton(
            _values.deepClonePolymorphic(), 
            content.deepClonePolymorphic(), 
            style, 
            _isMouseOver.deepClonePolymorphic(), 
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
