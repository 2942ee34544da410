/*
 * Models a settings page whose state is shared over the rd protocol. Labels, texts and lists are
 * fixed at construction, while the four optional properties and three signals are reactive members
 * that can change or fire after creation. The companion marshaller writes and reads every member
 * in one fixed order, with the id first and the reset signal second. deepClone rebuilds the page
 * with copies of the reactive parts and reuses the plain values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * read and deepClone use this constructor to pass in reactive members they have already built.
 * _reset is not kept as a property here but goes to OptionsPageContentBase, which provides the
 * _reset that write, print and deepClone use.
 */
class RdCodeAnnotationsPage private constructor(
    val generalText: RichTextModel,
    val packageText: String,
    val sourceText: String,
    val customNamespaceText: RichTextModel,
    val copyText: String,
    val propagateText: String,
    val nullabilitySuggestionText: RichTextModel,
    val defaultNamespaceText: String,
    val defaultNamespaceOptions: List<String>,
    val availableNamespaces: List<RdCodeAnnotationsNamespace>,
    private val _selectedDefaultNamespace: RdOptionalProperty<String>,
    private val _propagateAnnotations: RdOptionalProperty<Boolean>,
    private val _makeInternal: RdOptionalProperty<Boolean>,
    private val _makeConditional: RdOptionalProperty<Boolean>,
    private val _copyCode: RdSignal<Unit>,
    private val _gotoPackage: RdSignal<Unit>,
    _reset: RdSignal<Unit>
) : OptionsPageContentBase(_reset) {
    /**
     * Builds each reactive member with the marshaller that matches its value type: String, Bool,
     * or Void for Unit signals. The optional properties start with no value.
     */
    constructor(
        generalText: RichTextModel,
        packageText: String,
        sourceText: String,
        customNamespaceText: RichTextModel,
        copyText: String,
        propagateText: String,
        nullabilitySuggestionText: RichTextModel,
        defaultNamespaceText: String,
        defaultNamespaceOptions: List<String>,
        availableNamespaces: List<RdCodeAnnotationsNamespace>
    ) : this(
        generalText,
        packageText,
        sourceText,
        customNamespaceText,
        copyText,
        propagateText,
        nullabilitySuggestionText,
        defaultNamespaceText,
        defaultNamespaceOptions,
        availableNamespaces,
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )

    /**
     * Sets this flag only on the four optional properties, whose values are plain strings or
     * booleans. The three signals are left as they are.
     */
    init {
        _selectedDefaultNamespace.optimizeNested = true
        _propagateAnnotations.optimizeNested = true
        _makeInternal.optimizeNested = true
        _makeConditional.optimizeNested = true
    }

    /**
     * Registers the reactive members and the namespace list under the names they carry in the
     * protocol. Plain strings, RichTextModel texts and defaultNamespaceOptions are not registered.
     * _reset is missing from this list because it is handed to the base constructor.
     */
    init {
        bindableChildren.add("availableNamespaces" to availableNamespaces)
        bindableChildren.add("selectedDefaultNamespace" to _selectedDefaultNamespace)
        bindableChildren.add("propagateAnnotations" to _propagateAnnotations)
        bindableChildren.add("makeInternal" to _makeInternal)
        bindableChildren.add("makeConditional" to _makeConditional)
        bindableChildren.add("copyCode" to _copyCode)
        bindableChildren.add("gotoPackage" to _gotoPackage)
    }

    //companion

    companion object : IMarshaller<RdCodeAnnotationsPage> {
        override val _type: KClass<RdCodeAnnotationsPage> = RdCodeAnnotationsPage::class
        /**
         * The fixed id that identifies this type in serialized data. Both sides of the protocol
         * must use the same value to resolve the marshaller.
         */
        override val id: RdId
            get()  = RdId(-8893574502214077375)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCodeAnnotationsPage {
            // Reads in exactly the order write uses: id, reset, the texts, the two lists, then the
            // properties and signals. If either side reorders or drops a step, every later value
            // is read from the wrong bytes.
            val custom = RdId.read(buffer)
            val reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val generalText = RichTextModel.read(ctx, buffer)
            val packageText = buffer.readString()
            val sourceText = buffer.readString()
            val customNamespaceText = RichTextModel.read(ctx, buffer)
            val copyText = buffer.readString()
            val propagateText = buffer.readString()
            val nullabilitySuggestionText = RichTextModel.read(ctx, buffer)
            val defaultNamespaceText = buffer.readString()
            // Each list is rebuilt element by element through the given lambda. An empty list
            // reads back as empty.
            val defaultNamespaceOptions = buffer.readList { buffer.readString() }
            val availableNamespaces = buffer.readList { RdCodeAnnotationsNamespace.read(ctx, buffer) }
            val _selectedDefaultNamespace = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _propagateAnnotations = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _makeInternal = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _makeConditional = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _copyCode = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _gotoPackage = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId gives the new page the id read first from the buffer, so it matches the page
            // that was written rather than getting a new id.
            return RdCodeAnnotationsPage(
                generalText,
                packageText,
                sourceText,
                customNamespaceText,
                copyText,
                propagateText,
                nullabilitySuggestionText,
                defaultNamespaceText,
                defaultNamespaceOptions,
                availableNamespaces,
                _selectedDefaultNamespace,
                _propagateAnnotations,
                _makeInternal,
                _makeConditional,
                _copyCode,
                _gotoPackage,
                reset
            ).withId(custom)
        }

        /**
         * Writes value.rdid first because read restores it through withId. Reset comes next, ahead
         * of the page's own fields, even though it is the last constructor argument.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCodeAnnotationsPage) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reset)
            RichTextModel.write(ctx, buffer, value.generalText)
            buffer.writeString(value.packageText)
            buffer.writeString(value.sourceText)
            RichTextModel.write(ctx, buffer, value.customNamespaceText)
            buffer.writeString(value.copyText)
            buffer.writeString(value.propagateText)
            RichTextModel.write(ctx, buffer, value.nullabilitySuggestionText)
            buffer.writeString(value.defaultNamespaceText)
            // Writes each option through writeString. read pairs this with readList and readString
            // in the same position.
            buffer.writeList(value.defaultNamespaceOptions) { v -> buffer.writeString(v)
            }
            buffer.writeList(value.availableNamespaces) { v -> RdCodeAnnotationsNamespace.write(ctx, buffer, v)
            }
            // Each reactive member goes through its own static writer with the matching
            // marshaller, so its current state travels with the page.
            RdOptionalProperty.write(ctx, buffer, value._selectedDefaultNamespace)
            RdOptionalProperty.write(ctx, buffer, value._propagateAnnotations)
            RdOptionalProperty.write(ctx, buffer, value._makeInternal)
            RdOptionalProperty.write(ctx, buffer, value._makeConditional)
            RdSignal.write(ctx, buffer, value._copyCode)
            RdSignal.write(ctx, buffer, value._gotoPackage)
        }

    }

    //fields
    val selectedDefaultNamespace: IOptProperty<String>
        get() = _selectedDefaultNamespace
    /**
     * Each getter exposes a private reactive member only through its interface type. Callers can
     * set values and fire signals, but the concrete Rd type stays hidden.
     */
    val propagateAnnotations: IOptProperty<Boolean>
        get() = _propagateAnnotations
    val makeInternal: IOptProperty<Boolean>
        get() = _makeInternal
    val makeConditional: IOptProperty<Boolean>
        get() = _makeConditional
    val copyCode: ISignal<Unit>
        get() = _copyCode
    val gotoPackage: ISignal<Unit>
        get() = _gotoPackage
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints each member on its own indented line, labelled with the public name rather than
        // the underscored field name. Reset is printed last, although it is serialized second.
        printer.println("RdCodeAnnotationsPage (")
        printer.indent {
            print("generalText = "); generalText.print(printer); println()
            print("packageText = "); packageText.print(printer); println()
            print("sourceText = "); sourceText.print(printer); println()
            print("customNamespaceText = "); customNamespaceText.print(printer); println()
            print("copyText = "); copyText.print(printer); println()
            print("propagateText = "); propagateText.print(printer); println()
            print("nullabilitySuggestionText = "); nullabilitySuggestionText.print(printer); println()
            print("defaultNamespaceText = "); defaultNamespaceText.print(printer); println()
            print("defaultNamespaceOptions = "); defaultNamespaceOptions.print(printer); println()
            print("availableNamespaces = "); availableNamespaces.print(printer); println()
            print("selectedDefaultNamespace = "); _selectedDefaultNamespace.print(printer); println()
            print("propagateAnnotations = "); _propagateAnnotations.print(printer); println()
            print("makeInternal = "); _makeInternal.print(printer); println()
            print("makeConditional = "); _makeConditional.print(printer); println()
            print("copyCode = "); _copyCode.print(printer); println()
            print("gotoPackage = "); _gotoPackage.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCodeAnnotationsPage   {
        // Passes the strings, RichTextModel texts and defaultNamespaceOptions to the clone as the
        // same instances. The namespace list and every reactive member are cloned with
        // deepClonePolymorphic. Unlike read, this path does not call withId, so the clone does not
        // carry this page's id.
        return RdCodeAnnotationsPage(
            generalText,
            packageText,
            sourceText,
            customNamespaceText,
            copyText,
            propagateText,
            nullabilitySuggestionText,
            defaultNamespaceText,
            defaultNamespaceOptions,
            availableNamespaces.deepClonePolymorphic(),
            _selectedDefaultNamespace.deepClonePolymorphic(),
            _propagateAnnotations.deepClonePolymorphic(),
            _makeInternal.deepClonePolymorphic(),
            _makeConditional.deepClonePolymorphic(),
            _copyCode.deepClonePolymorphic(),
            _gotoPackage.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }
}
