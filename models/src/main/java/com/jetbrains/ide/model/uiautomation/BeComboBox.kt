/*
 * Models a combo box control for a UI automation protocol built on the rd reactive framework. It
 * holds a list of item controls, an editable flag, a selected index and an optional selected item,
 * on top of the editable-text state it inherits. Each piece of its own state is a reactive rd
 * entity registered as a bindable child, so it is bound together with the parent. The companion
 * marshaller writes the inherited fields first and the combo box's own fields after, and reads
 * them back in that same order before restoring the id. The public constructor fills every field
 * with defaults, while read, deepClone and the private constructor pass in entities that are
 * already built.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The first five parameters hold the combo box's own reactive state. The rest are forwarded
 * unchanged to BeControlWithEditableText, whose fields (such as _text and textSettings) are used
 * again in print, deepClone and write.
 */
class BeComboBox private constructor(
    private val _values: RdList<BeControl>,
    private val _isEditable: RdProperty<Boolean>,
    private val _selectedIndex: RdProperty<Int>,
    private val _selectedItem: RdOptionalProperty<BeControl>,
    val settings: BeTextBoxSettings,
    _text: RdProperty<String>,
    textSettings: BeTextSettings,
    _placeholder: RdProperty<String>,
    _leftActions: RdOptionalProperty<List<BeAbstractButton>>,
    _rightActions: RdOptionalProperty<List<BeAbstractButton>>,
    _validationResult: RdOptionalProperty<ValidationResult>,
    _validationStyle: RdOptionalProperty<ValidationStyle>,
    _handledByParent: RdProperty<Boolean>,
    _revalidate: RdSignal<ValidationTrigger>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControlWithEditableText(_text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    /**
     * Only the Boolean and Int properties get optimizeNested. The list of controls and the
     * polymorphic selectedItem, whose values are themselves controls, keep the default.
     */
    init {
        _isEditable.optimizeNested = true
        _selectedIndex.optimizeNested = true
    }
    
    /**
     * Registers each of the class's own entities under a name in bindableChildren, including the
     * nested settings model. A new field has to be added here and also to print, deepClone, read
     * and write.
     */
    init {
        bindableChildren.add("values" to _values)
        bindableChildren.add("isEditable" to _isEditable)
        bindableChildren.add("selectedIndex" to _selectedIndex)
        bindableChildren.add("selectedItem" to _selectedItem)
        bindableChildren.add("settings" to settings)
    }
    
    /**
     * The public views expose only the reactive interfaces, so callers can observe and change the
     * list and properties but cannot reach RdList or RdProperty members.
     */
    val values: IMutableViewableList<BeControl>
        get() = _values
    val isEditable: IProperty<Boolean>
        get() = _isEditable
    /**
     * Nothing in this class ties selectedIndex to selectedItem or checks it against the size of
     * values. With the default constructor it starts at 0 even when values is empty.
     */
    val selectedIndex: IProperty<Int>
        get() = _selectedIndex
    val selectedItem: IOptProperty<BeControl>
        get() = _selectedItem
    
    /**
     * Creates a fresh combo box with empty values, isEditable false, selectedIndex 0 and no
     * selected item. Text, placeholder and controlId are empty, enabled is true, handledByParent
     * is false, tooltip is null, and the optional properties are unset. Only settings comes from
     * the caller.
     */
    constructor(settings: BeTextBoxSettings) : this(
        RdList<BeControl>(AbstractPolymorphic(BeControl)),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<Int>(0, FrameworkMarshallers.Int),
        RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
        settings,
        RdProperty<String>("", stringSerializer),
        BeTextSettings(),
        RdProperty<String>("", stringSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(beAbstractButtonListSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(beAbstractButtonListSerializer),
        RdOptionalProperty<ValidationResult>(ValidationResult),
        RdOptionalProperty<ValidationStyle>(ValidationStyle.marshaller),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<ValidationTrigger>(ValidationTrigger.marshaller),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", stringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, stringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    /**
     * Prints the combo box's own fields first, then the inherited ones, each on its own line
     * inside one indented block. The output opens with "BeComboBox (", continues with "values =
     * ..." and so on, and closes with ")" without a trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeComboBox (")
        printer.indent {
            print("values = "); _values.print(printer); println()
            print("isEditable = "); _isEditable.print(printer); println()
            print("selectedIndex = "); _selectedIndex.print(printer); println()
            print("selectedItem = "); _selectedItem.print(printer); println()
            print("settings = "); settings.print(printer); println()
            print("text = "); _text.print(printer); println()
            print("textSettings = "); textSettings.print(printer); println()
            print("placeholder = "); _placeholder.print(printer); println()
            print("leftActions = "); _leftActions.print(printer); println()
            print("rightActions = "); _rightActions.print(printer); println()
            print("validationResult = "); _validationResult.print(printer); println()
            print("validationStyle = "); _validationStyle.print(printer); println()
            print("handledByParent = "); _handledByParent.print(printer); println()
            print("revalidate = "); _revalidate.print(printer); println()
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
    /**
     * Copies every field through deepClonePolymorphic and passes the copies to the private
     * constructor in its parameter order. No id is set on the result, unlike read, which applies
     * withId.
     */
    override fun deepClone(): BeComboBox   {
        return BeComboBox(
            _values.deepClonePolymorphic(),
            _isEditable.deepClonePolymorphic(),
            _selectedIndex.deepClonePolymorphic(),
            _selectedItem.deepClonePolymorphic(),
            settings.deepClonePolymorphic(),
            _text.deepClonePolymorphic(),
            textSettings.deepClonePolymorphic(),
            _placeholder.deepClonePolymorphic(),
            _leftActions.deepClonePolymorphic(),
            _rightActions.deepClonePolymorphic(),
            _validationResult.deepClonePolymorphic(),
            _validationStyle.deepClonePolymorphic(),
            _handledByParent.deepClonePolymorphic(),
            _revalidate.deepClonePolymorphic(),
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
    
    /**
     * Marshaller for the whole type. Write and read below must list fields in exactly the same
     * order and with the same serializers, because the buffer holds no field names.
     */
    companion object : IMarshaller<BeComboBox> {
        override val _type: KClass<BeComboBox> = BeComboBox::class
        /**
         * Fixed type id. The getter builds a new RdId from the same constant on each access.
         */
        override val id: RdId get() = RdId(17406039582531379L)
        
        private val stringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        /**
         * Items of leftActions and rightActions are read and written polymorphically, so one list
         * can mix BeAbstractButton subtypes.
         */
        private val beAbstractButtonListSerializer: ISerializer<List<BeAbstractButton>> = AbstractPolymorphic(BeAbstractButton).list()
        /**
         * Tooltip is the only nullable String here. Text, placeholder and controlId use the
         * non-null stringSerializer.
         */
        private val stringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeComboBox  {
            // The id comes first, matching write, which emits value.rdid before any field.
            val _id = RdId.read(buffer)
            // Inherited fields are read first, in the order write emits them, before the combo
            // box's own fields starting at _values.
            val _text = RdProperty.read(ctx, buffer, stringSerializer)
            val textSettings = BeTextSettings.read(ctx, buffer)
            val _placeholder = RdProperty.read(ctx, buffer, stringSerializer)
            val _leftActions = RdOptionalProperty.read(ctx, buffer, beAbstractButtonListSerializer)
            val _rightActions = RdOptionalProperty.read(ctx, buffer, beAbstractButtonListSerializer)
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The class's own fields follow the inherited ones. Swapping any two reads here
            // without changing write would make each field decode bytes meant for another.
            val _values = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
            val _isEditable = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _selectedIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _selectedItem = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl))
            val settings = BeTextBoxSettings.read(ctx, buffer)
            // Arguments are reordered to match the constructor's parameters, own fields first,
            // which differs from the buffer order. withId then gives the new object the id read at
            // the start.
            return BeComboBox(_values, _isEditable, _selectedIndex, _selectedItem, settings, _text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }
        
        /**
         * Mirror of read: the id, then the inherited fields, then values, isEditable,
         * selectedIndex, selectedItem, and settings last.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeComboBox)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._text)
            BeTextSettings.write(ctx, buffer, value.textSettings)
            RdProperty.write(ctx, buffer, value._placeholder)
            RdOptionalProperty.write(ctx, buffer, value._leftActions)
            RdOptionalProperty.write(ctx, buffer, value._rightActions)
            RdOptionalProperty.write(ctx, buffer, value._validationResult)
            RdOptionalProperty.write(ctx, buffer, value._validationStyle)
            RdProperty.write(ctx, buffer, value._handledByParent)
            RdSignal.write(ctx, buffer, value._revalidate)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdList.write(ctx, buffer, value._values)
            RdProperty.write(ctx, buffer, value._isEditable)
            RdProperty.write(ctx, buffer, value._selectedIndex)
            RdOptionalProperty.write(ctx, buffer, value._selectedItem)
            // Settings is written through its own marshaller as the final item, so read ends with
            // BeTextBoxSettings.read.
            BeTextBoxSettings.write(ctx, buffer, value.settings)
        }
    }
}
