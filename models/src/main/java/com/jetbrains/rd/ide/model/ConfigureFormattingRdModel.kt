/*
 * Describes a formatting-settings dialog state that is shared over an rd protocol. The companion
 * marshaller turns the model into buffer bytes and back in one fixed field order. Plain values are
 * fixed at construction. The four optional properties and four signals are reactive children that
 * are registered for binding. Callers observe or fire these children through the read-only getters
 * near the end. Either constructor path, public or deserializing, reaches the same private
 * constructor and both init blocks, so every instance gets the same child setup.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rider.model.SettingsLayer
import com.jetbrains.rider.model.SettingsLayerCollection
import kotlin.reflect.KClass

/**
 * The private constructor accepts already-built reactive members, so read can pass deserialized
 * ones and deepClone can pass cloned ones. Outside callers use the secondary constructor, which
 * creates fresh empty properties and signals.
 */
class ConfigureFormattingRdModel private constructor(
    textControl: TextControlId?,
    selectedRange: RdTextRange?,
    settings: List<CategoryGroup>,
    shouldShowEditorConfigWarning: Boolean,
    shouldShowEditorConfigSaveSuggestion: Boolean,
    canSaveAsComments: Boolean,
    presentSaveAsCommentAsLayer: Boolean,
    showCheckBoxes: Boolean,
    configFileName: String,
    title: String,
    settingsLayerCollection: SettingsLayerCollection,
    _filteredEntries: RdOptionalProperty<List<Int>>,
    _onlyShowChanged: RdOptionalProperty<Boolean>,
    _previewFormatting: RdOptionalProperty<Boolean>,
    _saveEnabled: RdOptionalProperty<Boolean>,
    _save: RdSignal<Unit>,
    _saveToComments: RdSignal<Unit>,
    _cancel: RdSignal<Unit>,
    _saveTo: RdSignal<SettingsLayer>
) : RdBindableBase() {
    /**
     * The companion doubles as the marshaller for this type. Code that resolves serializers by
     * type or by id can therefore use the class name itself, as read does with TextControlId and
     * SettingsLayer.
     */
    companion object : IMarshaller<ConfigureFormattingRdModel> {
        override val _type: KClass<ConfigureFormattingRdModel> = ConfigureFormattingRdModel::class
        /**
         * This id is a fixed constant that distinguishes this type from other marshallers. Leave
         * it unchanged.
         */
        override val id: RdId get() = RdId(9096752418873286943)

        /**
         * Fields are consumed in exactly the order that write emits them. Adding, removing or
         * reordering a field on only one side misaligns every later read from the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConfigureFormattingRdModel  {
            // The entity id comes first in the stream and is attached to the result only after
            // construction, through withId.
            val _id = RdId.read(buffer)
            // The nullable helpers pair a presence flag with the value. The value itself is
            // polymorphic, so its concrete type is resolved through ctx.serializers rather than a
            // fixed reader.
            val textControl = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) }
            val selectedRange = buffer.readNullable { RdTextRange.read(ctx, buffer) }
            val settings = buffer.readList { CategoryGroup.read(ctx, buffer) }
            val shouldShowEditorConfigWarning = buffer.readBool()
            val shouldShowEditorConfigSaveSuggestion = buffer.readBool()
            val canSaveAsComments = buffer.readBool()
            val presentSaveAsCommentAsLayer = buffer.readBool()
            val showCheckBoxes = buffer.readBool()
            // readString and writeString appear without imports, so they resolve as members of
            // AbstractBuffer.
            val configFileName = buffer.readString()
            val title = buffer.readString()
            val settingsLayerCollection = SettingsLayerCollection.read(ctx, buffer)
            // Reactive members are read with the same element serializers that the secondary
            // constructor creates them with. These are the int-list serializer, Bool, Void for
            // payload-less signals, and SettingsLayer for saveTo.
            val _filteredEntries = RdOptionalProperty.read(ctx, buffer, __IntListSerializer)
            val _onlyShowChanged = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _previewFormatting = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _saveEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _save = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _saveToComments = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _cancel = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _saveTo = RdSignal.read(ctx, buffer, SettingsLayer)
            // The result is built through the private constructor so the deserialized properties
            // and signals become this instance's children. The init blocks then run on them as on
            // fresh ones.
            val res = ConfigureFormattingRdModel(textControl, selectedRange, settings, shouldShowEditorConfigWarning, shouldShowEditorConfigSaveSuggestion, canSaveAsComments, presentSaveAsCommentAsLayer, showCheckBoxes, configFileName, title, settingsLayerCollection, _filteredEntries, _onlyShowChanged, _previewFormatting, _saveEnabled, _save, _saveToComments, _cancel, _saveTo)
            // Without withId the rebuilt model would not carry the id the sender wrote.
            return res.withId(_id)
        }

        /**
         * The write order mirrors read exactly. The id is written first, then nullable and
         * polymorphic fields, then plain values, then reactive members.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConfigureFormattingRdModel)  {
            value.rdid.write(buffer)
            // The polymorphic writer records enough type information for readPolymorphic on the
            // other side to pick the matching concrete reader.
            buffer.writeNullable(value.textControl) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.selectedRange) { RdTextRange.write(ctx, buffer, it) }
            buffer.writeList(value.settings) { v -> CategoryGroup.write(ctx, buffer, v) }
            buffer.writeBool(value.shouldShowEditorConfigWarning)
            buffer.writeBool(value.shouldShowEditorConfigSaveSuggestion)
            buffer.writeBool(value.canSaveAsComments)
            buffer.writeBool(value.presentSaveAsCommentAsLayer)
            buffer.writeBool(value.showCheckBoxes)
            buffer.writeString(value.configFileName)
            buffer.writeString(value.title)
            SettingsLayerCollection.write(ctx, buffer, value.settingsLayerCollection)
            // Only the reactive members themselves are written here, through their own write
            // methods.
            RdOptionalProperty.write(ctx, buffer, value._filteredEntries)
            RdOptionalProperty.write(ctx, buffer, value._onlyShowChanged)
            RdOptionalProperty.write(ctx, buffer, value._previewFormatting)
            RdOptionalProperty.write(ctx, buffer, value._saveEnabled)
            RdSignal.write(ctx, buffer, value._save)
            RdSignal.write(ctx, buffer, value._saveToComments)
            RdSignal.write(ctx, buffer, value._cancel)
            RdSignal.write(ctx, buffer, value._saveTo)
        }


        /**
         * This single shared serializer for List<Int> is used both by read and by the secondary
         * constructor. That way a deserialized filteredEntries and a locally created one use the
         * same element serializer.
         */
        private val __IntListSerializer = FrameworkMarshallers.Int.list()
    }

    //fields
    val textControl: TextControlId? = textControl
    /**
     * The range is nullable and has a null check on both sides of the wire. It is not added to
     * bindableChildren, so it is carried only as a plain value.
     */
    val selectedRange: RdTextRange? = selectedRange
    val settings: List<CategoryGroup> = settings
    val shouldShowEditorConfigWarning: Boolean = shouldShowEditorConfigWarning
    val shouldShowEditorConfigSaveSuggestion: Boolean = shouldShowEditorConfigSaveSuggestion
    val canSaveAsComments: Boolean = canSaveAsComments
    val presentSaveAsCommentAsLayer: Boolean = presentSaveAsCommentAsLayer
    val showCheckBoxes: Boolean = showCheckBoxes
    val configFileName: String = configFileName
    val title: String = title
    val settingsLayerCollection: SettingsLayerCollection = settingsLayerCollection
    /**
     * The backing fields stay private as mutable rd types. The getters further down expose them
     * only through the IOptProperty and ISignal interfaces.
     */
    private val _filteredEntries: RdOptionalProperty<List<Int>> = _filteredEntries
    private val _onlyShowChanged: RdOptionalProperty<Boolean> = _onlyShowChanged
    private val _previewFormatting: RdOptionalProperty<Boolean> = _previewFormatting
    private val _saveEnabled: RdOptionalProperty<Boolean> = _saveEnabled
    private val _save: RdSignal<Unit> = _save
    private val _saveToComments: RdSignal<Unit> = _saveToComments
    private val _cancel: RdSignal<Unit> = _cancel
    private val _saveTo: RdSignal<SettingsLayer> = _saveTo
    //initializer
    init {
        // This is set inside init, so it applies before the model can be bound, and it holds for
        // models built by read, by deepClone and by the public constructor alike.
        _filteredEntries.optimizeNested = true
        _onlyShowChanged.optimizeNested = true
        _previewFormatting.optimizeNested = true
        _saveEnabled.optimizeNested = true
    }

    init {
        // Only these ten members are registered as bindable children, each under the name given as
        // its key. textControl, selectedRange and the plain booleans and strings are not
        // registered.
        bindableChildren.add("settings" to settings)
        bindableChildren.add("settingsLayerCollection" to settingsLayerCollection)
        bindableChildren.add("filteredEntries" to _filteredEntries)
        bindableChildren.add("onlyShowChanged" to _onlyShowChanged)
        bindableChildren.add("previewFormatting" to _previewFormatting)
        bindableChildren.add("saveEnabled" to _saveEnabled)
        bindableChildren.add("save" to _save)
        bindableChildren.add("saveToComments" to _saveToComments)
        bindableChildren.add("cancel" to _cancel)
        bindableChildren.add("saveTo" to _saveTo)
    }

    //secondary constructor
    constructor(
        textControl: TextControlId?,
        selectedRange: RdTextRange?,
        settings: List<CategoryGroup>,
        shouldShowEditorConfigWarning: Boolean,
        shouldShowEditorConfigSaveSuggestion: Boolean,
        canSaveAsComments: Boolean,
        presentSaveAsCommentAsLayer: Boolean,
        showCheckBoxes: Boolean,
        configFileName: String,
        title: String,
        settingsLayerCollection: SettingsLayerCollection
    ) : this(
        textControl,
        selectedRange,
        settings,
        shouldShowEditorConfigWarning,
        shouldShowEditorConfigSaveSuggestion,
        canSaveAsComments,
        presentSaveAsCommentAsLayer,
        showCheckBoxes,
        configFileName,
        title,
        settingsLayerCollection,
        RdOptionalProperty<List<Int>>(ConfigureFormattingRdModel.__IntListSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<SettingsLayer>(SettingsLayer)
    )

    /**
     * filteredEntries holds a list of ints as an optional value. Until one is set it has no value,
     * rather than an empty list.
     */
    val filteredEntries: IOptProperty<List<Int>> get() = _filteredEntries
    val onlyShowChanged: IOptProperty<Boolean> get() = _onlyShowChanged
    val previewFormatting: IOptProperty<Boolean> get() = _previewFormatting
    val saveEnabled: IOptProperty<Boolean> get() = _saveEnabled
    /**
     * The save, saveToComments and cancel signals carry Unit, so firing one conveys only that the
     * event happened. saveTo additionally carries the chosen SettingsLayer.
     */
    val save: ISignal<Unit> get() = _save
    val saveToComments: ISignal<Unit> get() = _saveToComments
    val cancel: ISignal<Unit> get() = _cancel
    val saveTo: ISignal<SettingsLayer> get() = _saveTo
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each field is printed on its own indented line inside the opening and closing
        // parentheses. Reactive members print themselves through their own print methods.
        printer.println("ConfigureFormattingRdModel (")
        printer.indent {
            print("textControl = "); textControl.print(printer); println()
            print("selectedRange = "); selectedRange.print(printer); println()
            print("settings = "); settings.print(printer); println()
            print("shouldShowEditorConfigWarning = "); shouldShowEditorConfigWarning.print(printer); println()
            print("shouldShowEditorConfigSaveSuggestion = "); shouldShowEditorConfigSaveSuggestion.print(printer); println()
            print("canSaveAsComments = "); canSaveAsComments.print(printer); println()
            print("presentSaveAsCommentAsLayer = "); presentSaveAsCommentAsLayer.print(printer); println()
            print("showCheckBoxes = "); showCheckBoxes.print(printer); println()
            print("configFileName = "); configFileName.print(printer); println()
            print("title = "); title.print(printer); println()
            print("settingsLayerCollection = "); settingsLayerCollection.print(printer); println()
            // Private reactive members are printed under their public names, without the leading
            // underscore, to match the getter names and the bindableChildren keys.
            print("filteredEntries = "); _filteredEntries.print(printer); println()
            print("onlyShowChanged = "); _onlyShowChanged.print(printer); println()
            print("previewFormatting = "); _previewFormatting.print(printer); println()
            print("saveEnabled = "); _saveEnabled.print(printer); println()
            print("save = "); _save.print(printer); println()
            print("saveToComments = "); _saveToComments.print(printer); println()
            print("cancel = "); _cancel.print(printer); println()
            print("saveTo = "); _saveTo.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ConfigureFormattingRdModel  {
        // The plain values, textControl and selectedRange are passed as the same references.
        // settings, settingsLayerCollection and every reactive member go through
        // deepClonePolymorphic, so the clone gets its own copies of those children.
        return ConfigureFormattingRdModel(
            textControl,
            selectedRange,
            settings.deepClonePolymorphic(),
            shouldShowEditorConfigWarning,
            shouldShowEditorConfigSaveSuggestion,
            canSaveAsComments,
            presentSaveAsCommentAsLayer,
            showCheckBoxes,
            configFileName,
            title,
            settingsLayerCollection.deepClonePolymorphic(),
            _filteredEntries.deepClonePolymorphic(),
            _onlyShowChanged.deepClonePolymorphic(),
            _previewFormatting.deepClonePolymorphic(),
            _saveEnabled.deepClonePolymorphic(),
            _save.deepClonePolymorphic(),
            _saveToComments.deepClonePolymorphic(),
            _cancel.deepClonePolymorphic(),
            _saveTo.deepClonePolymorphic()
        )
    }
}
