/*
 * Defines an rd protocol extension that holds shared state as reactive entities: optional setting
 * values, two maps keyed by KeyPathComponents, a per-file encoding map, a pair of locale
 * properties, a change signal, a per-project readiness map and one remote call. The no-argument
 * secondary constructor builds each entity with its marshaller, and create first registers
 * IdeRoot's serializers on the protocol and then calls that constructor. The two init blocks then
 * set flags on the entities and list each one under a string name in bindableChildren, which
 * RdExtBase uses to bind them when the extension is attached. print and deepClone visit the same
 * entities in the same order as the primary constructor's parameters.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.AsyncRdProperty
import com.jetbrains.rd.framework.impl.IMutableAsyncProperty
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private and takes every entity ready-made, so it has only two
 * callers: the secondary constructor, which builds fresh empty entities, and deepClone, which
 * passes clones. Each underscored parameter is kept private and is reached from outside only
 * through the matching interface-typed property below. Adding an entity means updating the
 * parameter list, the secondary constructor, both init blocks, print and deepClone in the same
 * position, because deepClone and the secondary constructor pass arguments by position.
 */
class SettingsModel private constructor(
    private val _protocolStorage: RdMap<KeyPathComponents, PredefinedValue>,
    private val _lowPriorityProtocolStorage: RdMap<KeyPathComponents, PredefinedValue>,
    private val _defaultEncoding: RdOptionalProperty<DocumentEncoding>,
    private val _fileEncodings: RdMap<String, DocumentEncoding>,
    private val _rightMargin: RdOptionalProperty<Int>,
    private val _virtualSpace: RdOptionalProperty<Boolean>,
    private val _lineSeparator: RdOptionalProperty<LineSeparators>,
    private val _matchCase: RdOptionalProperty<MatchCase>,
    private val _isSelectAutopopupSuggestionsByChars: RdOptionalProperty<Boolean>,
    private val _insertPairBracket: RdOptionalProperty<Boolean>,
    private val _insertPairQuote: RdOptionalProperty<Boolean>,
    private val _surroundSelectionOnTyping: RdOptionalProperty<Boolean>,
    private val _reformatBlockOnClosingBrace: RdOptionalProperty<Boolean>,
    private val _useCamelHumps: RdOptionalProperty<Boolean>,
    private val _isMouseClickSelectionHonorsCamelWords: RdOptionalProperty<Boolean>,
    private val _isIndentGuidesShown: RdOptionalProperty<Boolean>,
    private val _customSoftWrapIndent: RdOptionalProperty<Int>,
    private val _insertPairBraceOnEnter: RdOptionalProperty<Boolean>,
    private val _reformatOnPaste: RdOptionalProperty<ReformatOnPasteKind>,
    private val _smartBackspace: RdOptionalProperty<SmartBackspaceKind>,
    private val _smartIndent: RdOptionalProperty<Boolean>,
    private val _noBomForNewFiles: RdOptionalProperty<Boolean>,
    private val _showBuildProgressOnStatusBar: RdOptionalProperty<Boolean>,
    private val _showBuildProgressOnTaskBar: RdOptionalProperty<Boolean>,
    private val _switchToTreeViewForEvents: RdOptionalProperty<Boolean>,
    private val _showResultAfterBuild: RdOptionalProperty<WhenShowBuildResultMode>,
    private val _showBuildProgressInToolWindow: RdOptionalProperty<Boolean>,
    private val _winFormsEnabled: RdOptionalProperty<Boolean>,
    private val _showDesignerExceptions: RdOptionalProperty<Boolean>,
    private val _stickyScrollEnabled: RdOptionalProperty<Boolean>,
    private val _disabledStickyLinesLanguages: RdOptionalProperty<String>,
    private val _inlayHintsEnabled: RdOptionalProperty<Boolean>,
    private val _paramHintsEnabled: RdOptionalProperty<Boolean>,
    private val _pushToHintEnabled: RdOptionalProperty<Boolean>,
    private val _pushToHintLongTapDurationInMilliseconds: RdOptionalProperty<Int>,
    private val _docCommentRenderingEnabled: RdOptionalProperty<Boolean>,
    private val _isBreadcrumbsShown: RdOptionalProperty<Boolean>,
    private val _isBreadcrumbsAbove: RdOptionalProperty<Boolean>,
    private val _rainbowOnLanguages: RdOptionalProperty<String>,
    private val _frontendLocaleAndRegion: AsyncRdProperty<LocaleAndRegionModel?>,
    private val _backendLocaleAndRegion: RdProperty<LocaleAndRegionModel?>,
    private val _settingsChanges: RdSignal<SettingChangeModel>,
    private val _projectIsReady: RdMap<RdProjectId, Boolean>,
    private val _collectHelperInfo: RdCall<HelperInfoArgs, HelperInfoResult>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing. The value types used here have their serializers registered by
         * IdeRoot.register in create, which runs before any entity is built.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Wraps LocaleAndRegionModel's serializer with nullable() so that null can be written and
         * read. Both locale properties share this one instance and both start at null, which a
         * plain LocaleAndRegionModel serializer could not encode.
         */
        private val __LocaleAndRegionModelNullableSerializer = LocaleAndRegionModel.nullable()
        
        /**
         * The RdExtBase override below reports this constant as the extension's serializationHash.
         * The rd framework uses it to tell whether both sides describe the same model, so it has
         * to stay in step with the model on the other side of the protocol.
         */
        const val serializationHash = 8276579986406585352L
        
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        fun  createInternal(lifetime: Lifetime, protocol: IProtocol): SettingsModel  {
            // Only forwards to create, so it has the same effect: IdeRoot's serializers are
            // registered on the protocol and a new, unbound SettingsModel is returned.
            return create(lifetime, protocol)
        }
        
        /**
         * Returns a fresh, unbound extension. The deprecation message sends callers to
         * protocol.settingsModel. Binding is left to RdExtBase once the extension is attached, so
         * the returned object holds only empty or initial values at first.
         */
        @JvmStatic
        @Deprecated("Use protocol.settingsModel or revise the extension scope instead", ReplaceWith("protocol.settingsModel"))
        fun  create(lifetime: Lifetime, protocol: IProtocol): SettingsModel  {
            // Has to run before the constructor call below. The marshallers passed to the
            // entities, such as DocumentEncoding, HelperInfoArgs and RdProjectId, are expected to
            // be registered on protocol.serializers before any value is written or read.
            IdeRoot.register(protocol.serializers)
            
            // Uses the no-argument secondary constructor, so every optional property starts unset,
            // every map starts empty and both locale properties start at null.
            return SettingsModel()
        }
    }
    // Points RdExtBase at the companion object, which owns registerSerializersCore and the hash.
    override val serializersOwner: ISerializersOwner get() = SettingsModel
    // Forwards the companion constant so that the instance-level override and the static value
    // cannot drift apart.
    override val serializationHash: Long get() = SettingsModel.serializationHash
    
    //fields
    val protocolStorage: IMutableViewableMap<KeyPathComponents, PredefinedValue> get() = _protocolStorage
    // Same shape as protocolStorage: a mutable viewable map from KeyPathComponents to
    // PredefinedValue. It is a separate rd entity with its own bindable name, so writes to one map
    // never appear in the other.
    val lowPriorityProtocolStorage: IMutableViewableMap<KeyPathComponents, PredefinedValue> get() = _lowPriorityProtocolStorage
    // An IOptProperty starts with no value, unlike backendLocaleAndRegion, which starts with null.
    // Readers have to handle the unset case until one side assigns a value.
    val defaultEncoding: IOptProperty<DocumentEncoding> get() = _defaultEncoding
    // Keyed by plain String, with FrameworkMarshallers.String used as the key serializer in the
    // secondary constructor. Lookups need exactly the string that was put in, with no
    // normalisation.
    val fileEncodings: IMutableViewableMap<String, DocumentEncoding> get() = _fileEncodings
    // Holds an Int with no range check in this class. Any value that FrameworkMarshallers.Int can
    // carry, including zero or a negative number, is accepted as given.
    val rightMargin: IOptProperty<Int> get() = _rightMargin
    val virtualSpace: IOptProperty<Boolean> get() = _virtualSpace
    // Uses LineSeparators.marshaller rather than a serializer object, the same pattern as
    // matchCase, reformatOnPaste, smartBackspace and showResultAfterBuild.
    val lineSeparator: IOptProperty<LineSeparators> get() = _lineSeparator
    val matchCase: IOptProperty<MatchCase> get() = _matchCase
    val isSelectAutopopupSuggestionsByChars: IOptProperty<Boolean> get() = _isSelectAutopopupSuggestionsByChars
    val insertPairBracket: IOptProperty<Boolean> get() = _insertPairBracket
    val insertPairQuote: IOptProperty<Boolean> get() = _insertPairQuote
    val surroundSelectionOnTyping: IOptProperty<Boolean> get() = _surroundSelectionOnTyping
    val reformatBlockOnClosingBrace: IOptProperty<Boolean> get() = _reformatBlockOnClosingBrace
    val useCamelHumps: IOptProperty<Boolean> get() = _useCamelHumps
    val isMouseClickSelectionHonorsCamelWords: IOptProperty<Boolean> get() = _isMouseClickSelectionHonorsCamelWords
    val isIndentGuidesShown: IOptProperty<Boolean> get() = _isIndentGuidesShown
    // An Int with no bounds applied here, like rightMargin.
    val customSoftWrapIndent: IOptProperty<Int> get() = _customSoftWrapIndent
    val insertPairBraceOnEnter: IOptProperty<Boolean> get() = _insertPairBraceOnEnter
    val reformatOnPaste: IOptProperty<ReformatOnPasteKind> get() = _reformatOnPaste
    val smartBackspace: IOptProperty<SmartBackspaceKind> get() = _smartBackspace
    val smartIndent: IOptProperty<Boolean> get() = _smartIndent
    val noBomForNewFiles: IOptProperty<Boolean> get() = _noBomForNewFiles
    val showBuildProgressOnStatusBar: IOptProperty<Boolean> get() = _showBuildProgressOnStatusBar
    val showBuildProgressOnTaskBar: IOptProperty<Boolean> get() = _showBuildProgressOnTaskBar
    val switchToTreeViewForEvents: IOptProperty<Boolean> get() = _switchToTreeViewForEvents
    val showResultAfterBuild: IOptProperty<WhenShowBuildResultMode> get() = _showResultAfterBuild
    val showBuildProgressInToolWindow: IOptProperty<Boolean> get() = _showBuildProgressInToolWindow
    val winFormsEnabled: IOptProperty<Boolean> get() = _winFormsEnabled
    val showDesignerExceptions: IOptProperty<Boolean> get() = _showDesignerExceptions
    val stickyScrollEnabled: IOptProperty<Boolean> get() = _stickyScrollEnabled
    // Holds a single String, not a list. Any structure inside the string is up to the code that
    // reads and writes it, since this class only passes it through. rainbowOnLanguages works the
    // same way.
    val disabledStickyLinesLanguages: IOptProperty<String> get() = _disabledStickyLinesLanguages
    val inlayHintsEnabled: IOptProperty<Boolean> get() = _inlayHintsEnabled
    val paramHintsEnabled: IOptProperty<Boolean> get() = _paramHintsEnabled
    val pushToHintEnabled: IOptProperty<Boolean> get() = _pushToHintEnabled
    // An Int whose name gives the unit as milliseconds. No clamping happens here, so zero or a
    // negative value passes through unchanged.
    val pushToHintLongTapDurationInMilliseconds: IOptProperty<Int> get() = _pushToHintLongTapDurationInMilliseconds
    val docCommentRenderingEnabled: IOptProperty<Boolean> get() = _docCommentRenderingEnabled
    val isBreadcrumbsShown: IOptProperty<Boolean> get() = _isBreadcrumbsShown
    val isBreadcrumbsAbove: IOptProperty<Boolean> get() = _isBreadcrumbsAbove
    val rainbowOnLanguages: IOptProperty<String> get() = _rainbowOnLanguages
    // Exposed as IMutableAsyncProperty, unlike the other properties. It is backed by
    // AsyncRdProperty with initial value null.
    val frontendLocaleAndRegion: IMutableAsyncProperty<LocaleAndRegionModel?> get() = _frontendLocaleAndRegion
    // Exposed as a plain IProperty of a nullable type, so it always has a value, starting at null,
    // instead of being unset like the IOptProperty fields.
    val backendLocaleAndRegion: IProperty<LocaleAndRegionModel?> get() = _backendLocaleAndRegion
    // Exposed as IAsyncSignal because the entity behind it is set to async in the first init
    // block.
    val settingsChanges: IAsyncSignal<SettingChangeModel> get() = _settingsChanges
    // Maps each RdProjectId to a Boolean. An RdProjectId that is missing and one mapped to false
    // are two different states for anyone reading this map.
    val projectIsReady: IMutableViewableMap<RdProjectId, Boolean> get() = _projectIsReady
    // Exposed as the concrete RdCall rather than an interface, so callers get the full RdCall API
    // for sending HelperInfoArgs and receiving a HelperInfoResult.
    val collectHelperInfo: RdCall<HelperInfoArgs, HelperInfoResult> get() = _collectHelperInfo
    //initializer
    init {
        // Sets optimizeNested on the entities that carry plain values, so the rd framework does
        // not treat their values as nested bindable entities. defaultEncoding, fileEncodings,
        // settingsChanges and collectHelperInfo are not given this flag in this block.
        _protocolStorage.optimizeNested = true
        _lowPriorityProtocolStorage.optimizeNested = true
        _rightMargin.optimizeNested = true
        _virtualSpace.optimizeNested = true
        _lineSeparator.optimizeNested = true
        _matchCase.optimizeNested = true
        _isSelectAutopopupSuggestionsByChars.optimizeNested = true
        _insertPairBracket.optimizeNested = true
        _insertPairQuote.optimizeNested = true
        _surroundSelectionOnTyping.optimizeNested = true
        _reformatBlockOnClosingBrace.optimizeNested = true
        _useCamelHumps.optimizeNested = true
        _isMouseClickSelectionHonorsCamelWords.optimizeNested = true
        _isIndentGuidesShown.optimizeNested = true
        _customSoftWrapIndent.optimizeNested = true
        _insertPairBraceOnEnter.optimizeNested = true
        _reformatOnPaste.optimizeNested = true
        _smartBackspace.optimizeNested = true
        _smartIndent.optimizeNested = true
        _noBomForNewFiles.optimizeNested = true
        _showBuildProgressOnStatusBar.optimizeNested = true
        _showBuildProgressOnTaskBar.optimizeNested = true
        _switchToTreeViewForEvents.optimizeNested = true
        _showResultAfterBuild.optimizeNested = true
        _showBuildProgressInToolWindow.optimizeNested = true
        _winFormsEnabled.optimizeNested = true
        _showDesignerExceptions.optimizeNested = true
        _stickyScrollEnabled.optimizeNested = true
        _disabledStickyLinesLanguages.optimizeNested = true
        _inlayHintsEnabled.optimizeNested = true
        _paramHintsEnabled.optimizeNested = true
        _pushToHintEnabled.optimizeNested = true
        _pushToHintLongTapDurationInMilliseconds.optimizeNested = true
        _docCommentRenderingEnabled.optimizeNested = true
        _isBreadcrumbsShown.optimizeNested = true
        _isBreadcrumbsAbove.optimizeNested = true
        _rainbowOnLanguages.optimizeNested = true
        // The async property, like the plain ones, is marked optimizeNested. Its declared initial
        // value is null, which the nullable serializer can encode.
        _frontendLocaleAndRegion.optimizeNested = true
        // The last property to get the flag. After it, only projectIsReady among the maps is
        // marked, and collectHelperInfo gets no flag.
        _backendLocaleAndRegion.optimizeNested = true
        _projectIsReady.optimizeNested = true
        // Turns on async for the signal, matching its IAsyncSignal public type. This has to happen
        // here, before the extension is bound.
        _settingsChanges.async = true
    }
    
    // Runs after the first init block because Kotlin runs init blocks in declaration order.
    // RdExtBase binds the children listed here when the extension is attached. The string names,
    // not the Kotlin field names, identify each child across the protocol, so renaming one breaks
    // its match with the other side.
    init {
        // Every entity from the constructor is added, including defaultEncoding, fileEncodings and
        // collectHelperInfo, which the previous block left without flags. An entity left out of
        // this list would exist locally but would never be bound.
        bindableChildren.add("protocolStorage" to _protocolStorage)
        bindableChildren.add("lowPriorityProtocolStorage" to _lowPriorityProtocolStorage)
        bindableChildren.add("defaultEncoding" to _defaultEncoding)
        bindableChildren.add("fileEncodings" to _fileEncodings)
        bindableChildren.add("rightMargin" to _rightMargin)
        bindableChildren.add("virtualSpace" to _virtualSpace)
        bindableChildren.add("lineSeparator" to _lineSeparator)
        bindableChildren.add("matchCase" to _matchCase)
        bindableChildren.add("isSelectAutopopupSuggestionsByChars" to _isSelectAutopopupSuggestionsByChars)
        bindableChildren.add("insertPairBracket" to _insertPairBracket)
        bindableChildren.add("insertPairQuote" to _insertPairQuote)
        bindableChildren.add("surroundSelectionOnTyping" to _surroundSelectionOnTyping)
        bindableChildren.add("reformatBlockOnClosingBrace" to _reformatBlockOnClosingBrace)
        bindableChildren.add("useCamelHumps" to _useCamelHumps)
        bindableChildren.add("isMouseClickSelectionHonorsCamelWords" to _isMouseClickSelectionHonorsCamelWords)
        bindableChildren.add("isIndentGuidesShown" to _isIndentGuidesShown)
        bindableChildren.add("customSoftWrapIndent" to _customSoftWrapIndent)
        bindableChildren.add("insertPairBraceOnEnter" to _insertPairBraceOnEnter)
        bindableChildren.add("reformatOnPaste" to _reformatOnPaste)
        bindableChildren.add("smartBackspace" to _smartBackspace)
        bindableChildren.add("smartIndent" to _smartIndent)
        bindableChildren.add("noBomForNewFiles" to _noBomForNewFiles)
        bindableChildren.add("showBuildProgressOnStatusBar" to _showBuildProgressOnStatusBar)
        bindableChildren.add("showBuildProgressOnTaskBar" to _showBuildProgressOnTaskBar)
        bindableChildren.add("switchToTreeViewForEvents" to _switchToTreeViewForEvents)
        bindableChildren.add("showResultAfterBuild" to _showResultAfterBuild)
        bindableChildren.add("showBuildProgressInToolWindow" to _showBuildProgressInToolWindow)
        bindableChildren.add("winFormsEnabled" to _winFormsEnabled)
        bindableChildren.add("showDesignerExceptions" to _showDesignerExceptions)
        bindableChildren.add("stickyScrollEnabled" to _stickyScrollEnabled)
        bindableChildren.add("disabledStickyLinesLanguages" to _disabledStickyLinesLanguages)
        bindableChildren.add("inlayHintsEnabled" to _inlayHintsEnabled)
        bindableChildren.add("paramHintsEnabled" to _paramHintsEnabled)
        bindableChildren.add("pushToHintEnabled" to _pushToHintEnabled)
        bindableChildren.add("pushToHintLongTapDurationInMilliseconds" to _pushToHintLongTapDurationInMilliseconds)
        bindableChildren.add("docCommentRenderingEnabled" to _docCommentRenderingEnabled)
        bindableChildren.add("isBreadcrumbsShown" to _isBreadcrumbsShown)
        bindableChildren.add("isBreadcrumbsAbove" to _isBreadcrumbsAbove)
        bindableChildren.add("rainbowOnLanguages" to _rainbowOnLanguages)
        bindableChildren.add("frontendLocaleAndRegion" to _frontendLocaleAndRegion)
        bindableChildren.add("backendLocaleAndRegion" to _backendLocaleAndRegion)
        bindableChildren.add("settingsChanges" to _settingsChanges)
        bindableChildren.add("projectIsReady" to _projectIsReady)
        bindableChildren.add("collectHelperInfo" to _collectHelperInfo)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdMap<KeyPathComponents, PredefinedValue>(KeyPathComponents, AbstractPolymorphic(PredefinedValue)),
        RdMap<KeyPathComponents, PredefinedValue>(KeyPathComponents, AbstractPolymorphic(PredefinedValue)),
        RdOptionalProperty<DocumentEncoding>(DocumentEncoding),
        RdMap<String, DocumentEncoding>(FrameworkMarshallers.String, DocumentEncoding),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<LineSeparators>(LineSeparators.marshaller),
        RdOptionalProperty<MatchCase>(MatchCase.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<ReformatOnPasteKind>(ReformatOnPasteKind.marshaller),
        RdOptionalProperty<SmartBackspaceKind>(SmartBackspaceKind.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<WhenShowBuildResultMode>(WhenShowBuildResultMode.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        AsyncRdProperty<LocaleAndRegionModel?>(null, __LocaleAndRegionModelNullableSerializer),
        RdProperty<LocaleAndRegionModel?>(null, __LocaleAndRegionModelNullableSerializer),
        RdSignal<SettingChangeModel>(SettingChangeModel),
        RdMap<RdProjectId, Boolean>(RdProjectId, FrameworkMarshallers.Bool),
        RdCall<HelperInfoArgs, HelperInfoResult>(HelperInfoArgs, HelperInfoResult)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints a multi-line dump. Each entity prints itself after a "name = " label inside an
        // indented block, one per line, in constructor order, so the output lines up with the
        // bindable names.
        printer.println("SettingsModel (")
        printer.indent {
            print("protocolStorage = "); _protocolStorage.print(printer); println()
            print("lowPriorityProtocolStorage = "); _lowPriorityProtocolStorage.print(printer); println()
            print("defaultEncoding = "); _defaultEncoding.print(printer); println()
            print("fileEncodings = "); _fileEncodings.print(printer); println()
            print("rightMargin = "); _rightMargin.print(printer); println()
            print("virtualSpace = "); _virtualSpace.print(printer); println()
            print("lineSeparator = "); _lineSeparator.print(printer); println()
            print("matchCase = "); _matchCase.print(printer); println()
            print("isSelectAutopopupSuggestionsByChars = "); _isSelectAutopopupSuggestionsByChars.print(printer); println()
            print("insertPairBracket = "); _insertPairBracket.print(printer); println()
            print("insertPairQuote = "); _insertPairQuote.print(printer); println()
            print("surroundSelectionOnTyping = "); _surroundSelectionOnTyping.print(printer); println()
            print("reformatBlockOnClosingBrace = "); _reformatBlockOnClosingBrace.print(printer); println()
            print("useCamelHumps = "); _useCamelHumps.print(printer); println()
            print("isMouseClickSelectionHonorsCamelWords = "); _isMouseClickSelectionHonorsCamelWords.print(printer); println()
            print("isIndentGuidesShown = "); _isIndentGuidesShown.print(printer); println()
            print("customSoftWrapIndent = "); _customSoftWrapIndent.print(printer); println()
            print("insertPairBraceOnEnter = "); _insertPairBraceOnEnter.print(printer); println()
            print("reformatOnPaste = "); _reformatOnPaste.print(printer); println()
            print("smartBackspace = "); _smartBackspace.print(printer); println()
            print("smartIndent = "); _smartIndent.print(printer); println()
            print("noBomForNewFiles = "); _noBomForNewFiles.print(printer); println()
            print("showBuildProgressOnStatusBar = "); _showBuildProgressOnStatusBar.print(printer); println()
            print("showBuildProgressOnTaskBar = "); _showBuildProgressOnTaskBar.print(printer); println()
            print("switchToTreeViewForEvents = "); _switchToTreeViewForEvents.print(printer); println()
            print("showResultAfterBuild = "); _showResultAfterBuild.print(printer); println()
            print("showBuildProgressInToolWindow = "); _showBuildProgressInToolWindow.print(printer); println()
            print("winFormsEnabled = "); _winFormsEnabled.print(printer); println()
            print("showDesignerExceptions = "); _showDesignerExceptions.print(printer); println()
            print("stickyScrollEnabled = "); _stickyScrollEnabled.print(printer); println()
            print("disabledStickyLinesLanguages = "); _disabledStickyLinesLanguages.print(printer); println()
            print("inlayHintsEnabled = "); _inlayHintsEnabled.print(printer); println()
            print("paramHintsEnabled = "); _paramHintsEnabled.print(printer); println()
            print("pushToHintEnabled = "); _pushToHintEnabled.print(printer); println()
            print("pushToHintLongTapDurationInMilliseconds = "); _pushToHintLongTapDurationInMilliseconds.print(printer); println()
            print("docCommentRenderingEnabled = "); _docCommentRenderingEnabled.print(printer); println()
            print("isBreadcrumbsShown = "); _isBreadcrumbsShown.print(printer); println()
            print("isBreadcrumbsAbove = "); _isBreadcrumbsAbove.print(printer); println()
            print("rainbowOnLanguages = "); _rainbowOnLanguages.print(printer); println()
            print("frontendLocaleAndRegion = "); _frontendLocaleAndRegion.print(printer); println()
            print("backendLocaleAndRegion = "); _backendLocaleAndRegion.print(printer); println()
            print("settingsChanges = "); _settingsChanges.print(printer); println()
            print("projectIsReady = "); _projectIsReady.print(printer); println()
            print("collectHelperInfo = "); _collectHelperInfo.print(printer); println()
        }
        // Closes the dump without a newline, so the caller controls what follows, such as a comma
        // or a closing bracket.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SettingsModel   {
        // Builds a new, unbound SettingsModel by passing a deep clone of each entity to the
        // private primary constructor, in the same positional order as its parameters. Both init
        // blocks run again for the copy, so the optimizeNested flags, the async flag and
        // bindableChildren are applied afresh. The arguments must stay in parameter order;
        // swapping two entities of the same type, such as two Boolean properties, would still
        // compile but would route values to the wrong names.
        return SettingsModel(
            _protocolStorage.deepClonePolymorphic(),
            _lowPriorityProtocolStorage.deepClonePolymorphic(),
            _defaultEncoding.deepClonePolymorphic(),
            _fileEncodings.deepClonePolymorphic(),
            _rightMargin.deepClonePolymorphic(),
            _virtualSpace.deepClonePolymorphic(),
            _lineSeparator.deepClonePolymorphic(),
            _matchCase.deepClonePolymorphic(),
            _isSelectAutopopupSuggestionsByChars.deepClonePolymorphic(),
            _insertPairBracket.deepClonePolymorphic(),
            _insertPairQuote.deepClonePolymorphic(),
            _surroundSelectionOnTyping.deepClonePolymorphic(),
            _reformatBlockOnClosingBrace.deepClonePolymorphic(),
            _useCamelHumps.deepClonePolymorphic(),
            _isMouseClickSelectionHonorsCamelWords.deepClonePolymorphic(),
            _isIndentGuidesShown.deepClonePolymorphic(),
            _customSoftWrapIndent.deepClonePolymorphic(),
            _insertPairBraceOnEnter.deepClonePolymorphic(),
            _reformatOnPaste.deepClonePolymorphic(),
            _smartBackspace.deepClonePolymorphic(),
            _smartIndent.deepClonePolymorphic(),
            _noBomForNewFiles.deepClonePolymorphic(),
            _showBuildProgressOnStatusBar.deepClonePolymorphic(),
            _showBuildProgressOnTaskBar.deepClonePolymorphic(),
            _switchToTreeViewForEvents.deepClonePolymorphic(),
            _showResultAfterBuild.deepClonePolymorphic(),
            _showBuildProgressInToolWindow.deepClonePolymorphic(),
            _winFormsEnabled.deepClonePolymorphic(),
            _showDesignerExceptions.deepClonePolymorphic(),
            _stickyScrollEnabled.deepClonePolymorphic(),
            _disabledStickyLinesLanguages.deepClonePolymorphic(),
            _inlayHintsEnabled.deepClonePolymorphic(),
            _paramHintsEnabled.deepClonePolymorphic(),
            _pushToHintEnabled.deepClonePolymorphic(),
            _pushToHintLongTapDurationInMilliseconds.deepClonePolymorphic(),
            _docCommentRenderingEnabled.deepClonePolymorphic(),
            _isBreadcrumbsShown.deepClonePolymorphic(),
            _isBreadcrumbsAbove.deepClonePolymorphic(),
            _rainbowOnLanguages.deepClonePolymorphic(),
            _frontendLocaleAndRegion.deepClonePolymorphic(),
            _backendLocaleAndRegion.deepClonePolymorphic(),
            _settingsChanges.deepClonePolymorphic(),
            _projectIsReady.deepClonePolymorphic(),
            _collectHelperInfo.deepClonePolymorphic()
        )
    }
    // Declares Default threading for the extension, the framework's standard mode, with no custom
    // threading kind selected.
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
