/*
 * Defines one rd protocol extension that groups 27 remote calls and 3 optional Boolean properties
 * for an AI chat feature, so the two ends of a connection can query each other for code context,
 * files, names, tests and search results. The public no-argument constructor builds each member
 * with its request and response marshallers and hands them to the private primary constructor. The
 * init blocks then set flags and register every member by name in bindableChildren, which is how
 * the runtime binds and identifies them once the extension is attached. The getters only expose
 * those members, and print and deepClone walk the same thirty members in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private, so instances come only from the no-argument constructor or
 * from deepClone, both of which must pass the thirty members in exactly this positional order.
 * Adding a member means updating this list, its getter, the bindableChildren block, any flag block
 * it needs, print, deepClone and the secondary constructor together.
 */
class AIChatModel private constructor(
  private val _isBackendReady: RdOptionalProperty<Boolean>,
  private val _technologiesContext: RdCall<ContextLevel, List<TechnologyData>>,
  private val _getFileName: RdCall<GetFileNameParameters, String>,
  private val _collectTraceContext: RdCall<CollectCodeContextParameters, CodeContextBase?>,
  private val _collectBuildErrorContext: RdCall<CollectCodeContextParameters, CodeContextBase?>,
  private val _collectCodeFromRange: RdCall<CollectCodeFromRangeParameters, ChatCodeDescriptionBase?>,
  private val _createNewFile: RdCall<CreateNewFileParameters, CreateNewFileResult>,
  private val _calculateExpectedNamespace: RdCall<CalculateNamespaceParameters, String?>,
  private val _show: RdCall<Unit, Unit>,
  private val _getFileSummary: RdCall<GetFileSummaryParameters, GetFileSummaryResult>,
  private val _sendChatMessage: RdCall<SendChatMessageParameters, Unit>,
  private val _generateTests: RdCall<RdGenerateTestsParameters, String>,
  private val _getNameSuggestions: RdCall<GetNameSuggestionsParameters, String>,
  private val _expandRazorRange: RdCall<ExpandRazorRangeParameters, ExpandRazorRangeResult>,
  private val _isReady: RdOptionalProperty<Boolean>,
  private val _isNameSuggestionsEnabled: RdOptionalProperty<Boolean>,
  private val _updateDoc: RdCall<LLMUpdateDocArgs, Boolean>,
  private val _findNearestTarget: RdCall<FindTargetArgs, TargetEntry>,
  private val _findTargetsInRange: RdCall<FindTargetsInRangeArgs, List<TargetEntry>>,
  private val _findExamples: RdCall<FindTargetArgs, FindExampleResult>,
  private val _findUsages: RdCall<FindUsagesArgs, List<String>>,
  private val _search: RdCall<RdSearchArguments, List<RdSearchResult>>,
  private val _targetFrameworks: RdCall<Unit, TargetFrameworksResult>,
  private val _languageAndTechContext: RdCall<Unit, LanguageContextResult>,
  private val _xamlContext: RdCall<Unit, XamlContextResult?>,
  private val _unityContext: RdCall<Unit, UnityContextResult?>,
  private val _ue4Context: RdCall<Unit, Ue4ContextResult?>,
  private val _godotContext: RdCall<Unit, GodotContextResult>,
  private val _nameSuggestionTask: RdCall<NameSuggestContext, NameSuggestionTaskResult>,
  private val _collectCodeSymbols: RdCall<CodeSymbolsData, CodeSymbolsResult>
) : RdExtBase() {
  //companion
  
  companion object : ISerializersOwner {
    
    /**
     * Registers no extra serializers, because every type used here is given to its call or
     * property directly as a marshaller in the secondary constructor.
     */
    override fun registerSerializersCore(serializers: ISerializers)  {
    }
    
    
    /**
     * AbstractPolymorphic writes a type tag with each value, so subclasses of TechnologyData can
     * be sent; list() then wraps this to serialize a whole list as the technologiesContext result.
     */
    private val __TechnologyDataListSerializer = AbstractPolymorphic(TechnologyData).list()
    /**
     * This serializer is nullable, so collectTraceContext and collectBuildErrorContext can answer
     * with null, and callers must handle that case. Both calls share this one instance.
     */
    private val __CodeContextBaseNullableSerializer = AbstractPolymorphic(CodeContextBase).nullable()
    /**
     * Polymorphic and nullable, so collectCodeFromRange may return any ChatCodeDescriptionBase
     * subclass or null.
     */
    private val __ChatCodeDescriptionBaseNullableSerializer = AbstractPolymorphic(ChatCodeDescriptionBase).nullable()
    /**
     * Lets calculateExpectedNamespace return null instead of a string.
     */
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    /**
     * Serializes the list result of findTargetsInRange; findNearestTarget uses TargetEntry
     * directly because it returns a single, non-null entry.
     */
    private val __TargetEntryListSerializer = TargetEntry.list()
    /**
     * Used by findUsages, whose result is a plain list of strings.
     */
    private val __StringListSerializer = FrameworkMarshallers.String.list()
    private val __RdSearchResultListSerializer = RdSearchResult.list()
    /**
     * xamlContext, unityContext and ue4Context each get a nullable result serializer, so those
     * calls may answer null. godotContext uses GodotContextResult directly, so its result is never
     * null on the wire.
     */
    private val __XamlContextResultNullableSerializer = XamlContextResult.nullable()
    private val __UnityContextResultNullableSerializer = UnityContextResult.nullable()
    private val __Ue4ContextResultNullableSerializer = Ue4ContextResult.nullable()
    
    /**
     * The runtime compares this constant with the one on the other side of the connection to check
     * that both were built from the same model shape. Changing any member, type or name without
     * matching the peer makes them incompatible.
     */
    const val serializationHash = -7830726483396126442L
    
  }
  // Points the runtime to the companion for serializer registration and the hash, so all instances
  // share one set.
  override val serializersOwner: ISerializersOwner get() = AIChatModel
  override val serializationHash: Long get() = AIChatModel.serializationHash
  
  //fields
  val isBackendReady: IOptProperty<Boolean> get() = _isBackendReady
  // Like every field below, this only returns the private member, so callers start requests or
  // attach handlers on the same RdCall object that was bound.
  val technologiesContext: RdCall<ContextLevel, List<TechnologyData>> get() = _technologiesContext
  val getFileName: RdCall<GetFileNameParameters, String> get() = _getFileName
  // Shares both its parameter type and its nullable result serializer with
  // collectBuildErrorContext; only the registered name tells the two calls apart.
  val collectTraceContext: RdCall<CollectCodeContextParameters, CodeContextBase?> get() = _collectTraceContext
  val collectBuildErrorContext: RdCall<CollectCodeContextParameters, CodeContextBase?> get() = _collectBuildErrorContext
  val collectCodeFromRange: RdCall<CollectCodeFromRangeParameters, ChatCodeDescriptionBase?> get() = _collectCodeFromRange
  val createNewFile: RdCall<CreateNewFileParameters, CreateNewFileResult> get() = _createNewFile
  val calculateExpectedNamespace: RdCall<CalculateNamespaceParameters, String?> get() = _calculateExpectedNamespace
  // Uses the Void marshaller both ways, so it carries no argument and returns no data, only
  // completion.
  val show: RdCall<Unit, Unit> get() = _show
  val getFileSummary: RdCall<GetFileSummaryParameters, GetFileSummaryResult> get() = _getFileSummary
  val sendChatMessage: RdCall<SendChatMessageParameters, Unit> get() = _sendChatMessage
  val generateTests: RdCall<RdGenerateTestsParameters, String> get() = _generateTests
  val getNameSuggestions: RdCall<GetNameSuggestionsParameters, String> get() = _getNameSuggestions
  val expandRazorRange: RdCall<ExpandRazorRangeParameters, ExpandRazorRangeResult> get() = _expandRazorRange
  // Like isBackendReady and isNameSuggestionsEnabled, this is an optional property, so it has no
  // value until one side sets it; readers must allow for the unset state.
  val isReady: IOptProperty<Boolean> get() = _isReady
  val isNameSuggestionsEnabled: IOptProperty<Boolean> get() = _isNameSuggestionsEnabled
  val updateDoc: RdCall<LLMUpdateDocArgs, Boolean> get() = _updateDoc
  val findNearestTarget: RdCall<FindTargetArgs, TargetEntry> get() = _findNearestTarget
  val findTargetsInRange: RdCall<FindTargetsInRangeArgs, List<TargetEntry>> get() = _findTargetsInRange
  val findExamples: RdCall<FindTargetArgs, FindExampleResult> get() = _findExamples
  val findUsages: RdCall<FindUsagesArgs, List<String>> get() = _findUsages
  val search: RdCall<RdSearchArguments, List<RdSearchResult>> get() = _search
  val targetFrameworks: RdCall<Unit, TargetFrameworksResult> get() = _targetFrameworks
  val languageAndTechContext: RdCall<Unit, LanguageContextResult> get() = _languageAndTechContext
  val xamlContext: RdCall<Unit, XamlContextResult?> get() = _xamlContext
  val unityContext: RdCall<Unit, UnityContextResult?> get() = _unityContext
  val ue4Context: RdCall<Unit, Ue4ContextResult?> get() = _ue4Context
  val godotContext: RdCall<Unit, GodotContextResult> get() = _godotContext
  val nameSuggestionTask: RdCall<NameSuggestContext, NameSuggestionTaskResult> get() = _nameSuggestionTask
  val collectCodeSymbols: RdCall<CodeSymbolsData, CodeSymbolsResult> get() = _collectCodeSymbols
  //initializer
  init {
    // Only the three Boolean properties get optimizeNested. A Boolean value holds no bindable
    // parts, so the property need not try to bind nested contents of its values.
    _isBackendReady.optimizeNested = true
    _isReady.optimizeNested = true
    _isNameSuggestionsEnabled.optimizeNested = true
  }
  
  // Marks these members async, which in rd lets them be fired or answered from threads other than
  // the protocol scheduler. Members left out, such as getFileName, collectTraceContext,
  // createNewFile, updateDoc, findNearestTarget and findUsages, keep the default threading and
  // must be used on the scheduler.
  init {
    _isBackendReady.async = true
    _technologiesContext.async = true
    _show.async = true
    _getFileSummary.async = true
    _sendChatMessage.async = true
    _generateTests.async = true
    _getNameSuggestions.async = true
    _expandRazorRange.async = true
    _isReady.async = true
    _isNameSuggestionsEnabled.async = true
    _search.async = true
    _targetFrameworks.async = true
    _languageAndTechContext.async = true
    _xamlContext.async = true
    _unityContext.async = true
    _ue4Context.async = true
    _godotContext.async = true
    _nameSuggestionTask.async = true
    _collectCodeSymbols.async = true
  }
  
  // Each string is the key the runtime uses to identify that child on the wire. Renaming one, or
  // leaving a member out, means the peer can no longer match it, so names must match the other
  // side exactly.
  init {
    bindableChildren.add("isBackendReady" to _isBackendReady)
    bindableChildren.add("technologiesContext" to _technologiesContext)
    bindableChildren.add("getFileName" to _getFileName)
    bindableChildren.add("collectTraceContext" to _collectTraceContext)
    bindableChildren.add("collectBuildErrorContext" to _collectBuildErrorContext)
    bindableChildren.add("collectCodeFromRange" to _collectCodeFromRange)
    bindableChildren.add("createNewFile" to _createNewFile)
    bindableChildren.add("calculateExpectedNamespace" to _calculateExpectedNamespace)
    bindableChildren.add("show" to _show)
    bindableChildren.add("getFileSummary" to _getFileSummary)
    bindableChildren.add("sendChatMessage" to _sendChatMessage)
    bindableChildren.add("generateTests" to _generateTests)
    bindableChildren.add("getNameSuggestions" to _getNameSuggestions)
    bindableChildren.add("expandRazorRange" to _expandRazorRange)
    bindableChildren.add("isReady" to _isReady)
    bindableChildren.add("isNameSuggestionsEnabled" to _isNameSuggestionsEnabled)
    bindableChildren.add("updateDoc" to _updateDoc)
    bindableChildren.add("findNearestTarget" to _findNearestTarget)
    bindableChildren.add("findTargetsInRange" to _findTargetsInRange)
    bindableChildren.add("findExamples" to _findExamples)
    bindableChildren.add("findUsages" to _findUsages)
    bindableChildren.add("search" to _search)
    bindableChildren.add("targetFrameworks" to _targetFrameworks)
    bindableChildren.add("languageAndTechContext" to _languageAndTechContext)
    bindableChildren.add("xamlContext" to _xamlContext)
    bindableChildren.add("unityContext" to _unityContext)
    bindableChildren.add("ue4Context" to _ue4Context)
    bindableChildren.add("godotContext" to _godotContext)
    bindableChildren.add("nameSuggestionTask" to _nameSuggestionTask)
    bindableChildren.add("collectCodeSymbols" to _collectCodeSymbols)
  }
  
  //secondary constructor
  constructor(
  ) : this(
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdCall<ContextLevel, List<TechnologyData>>(ContextLevel.marshaller, __TechnologyDataListSerializer),
    RdCall<GetFileNameParameters, String>(GetFileNameParameters, FrameworkMarshallers.String),
    RdCall<CollectCodeContextParameters, CodeContextBase?>(CollectCodeContextParameters, __CodeContextBaseNullableSerializer),
    RdCall<CollectCodeContextParameters, CodeContextBase?>(CollectCodeContextParameters, __CodeContextBaseNullableSerializer),
    RdCall<CollectCodeFromRangeParameters, ChatCodeDescriptionBase?>(CollectCodeFromRangeParameters, __ChatCodeDescriptionBaseNullableSerializer),
    RdCall<CreateNewFileParameters, CreateNewFileResult>(CreateNewFileParameters, CreateNewFileResult),
    RdCall<CalculateNamespaceParameters, String?>(CalculateNamespaceParameters, __StringNullableSerializer),
    RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
    RdCall<GetFileSummaryParameters, GetFileSummaryResult>(GetFileSummaryParameters, GetFileSummaryResult),
    RdCall<SendChatMessageParameters, Unit>(SendChatMessageParameters, FrameworkMarshallers.Void),
    RdCall<RdGenerateTestsParameters, String>(RdGenerateTestsParameters, FrameworkMarshallers.String),
    RdCall<GetNameSuggestionsParameters, String>(GetNameSuggestionsParameters, FrameworkMarshallers.String),
    RdCall<ExpandRazorRangeParameters, ExpandRazorRangeResult>(ExpandRazorRangeParameters, ExpandRazorRangeResult),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdCall<LLMUpdateDocArgs, Boolean>(LLMUpdateDocArgs, FrameworkMarshallers.Bool),
    RdCall<FindTargetArgs, TargetEntry>(FindTargetArgs, TargetEntry),
    RdCall<FindTargetsInRangeArgs, List<TargetEntry>>(FindTargetsInRangeArgs, __TargetEntryListSerializer),
    RdCall<FindTargetArgs, FindExampleResult>(FindTargetArgs, FindExampleResult),
    RdCall<FindUsagesArgs, List<String>>(FindUsagesArgs, __StringListSerializer),
    RdCall<RdSearchArguments, List<RdSearchResult>>(RdSearchArguments, __RdSearchResultListSerializer),
    RdCall<Unit, TargetFrameworksResult>(FrameworkMarshallers.Void, TargetFrameworksResult),
    RdCall<Unit, LanguageContextResult>(FrameworkMarshallers.Void, LanguageContextResult),
    RdCall<Unit, XamlContextResult?>(FrameworkMarshallers.Void, __XamlContextResultNullableSerializer),
    RdCall<Unit, UnityContextResult?>(FrameworkMarshallers.Void, __UnityContextResultNullableSerializer),
    RdCall<Unit, Ue4ContextResult?>(FrameworkMarshallers.Void, __Ue4ContextResultNullableSerializer),
    RdCall<Unit, GodotContextResult>(FrameworkMarshallers.Void, GodotContextResult),
    RdCall<NameSuggestContext, NameSuggestionTaskResult>(NameSuggestContext, NameSuggestionTaskResult),
    RdCall<CodeSymbolsData, CodeSymbolsResult>(CodeSymbolsData, CodeSymbolsResult)
  )
  
  // Writes a readable dump of the model: a header, then one indented line per member in
  // declaration order, each printed by the member itself. Inside indent, print and println go to
  // the same printer. The closing parenthesis is written without a trailing newline, so a caller
  // nesting this output decides what follows.
  override fun print(printer: PrettyPrinter)  {
    printer.println("AIChatModel (")
    printer.indent {
      print("isBackendReady = "); _isBackendReady.print(printer); println()
      print("technologiesContext = "); _technologiesContext.print(printer); println()
      print("getFileName = "); _getFileName.print(printer); println()
      print("collectTraceContext = "); _collectTraceContext.print(printer); println()
      print("collectBuildErrorContext = "); _collectBuildErrorContext.print(printer); println()
      print("collectCodeFromRange = "); _collectCodeFromRange.print(printer); println()
      print("createNewFile = "); _createNewFile.print(printer); println()
      print("calculateExpectedNamespace = "); _calculateExpectedNamespace.print(printer); println()
      print("show = "); _show.print(printer); println()
      print("getFileSummary = "); _getFileSummary.print(printer); println()
      print("sendChatMessage = "); _sendChatMessage.print(printer); println()
      print("generateTests = "); _generateTests.print(printer); println()
      print("getNameSuggestions = "); _getNameSuggestions.print(printer); println()
      print("expandRazorRange = "); _expandRazorRange.print(printer); println()
      print("isReady = "); _isReady.print(printer); println()
      print("isNameSuggestionsEnabled = "); _isNameSuggestionsEnabled.print(printer); println()
      print("updateDoc = "); _updateDoc.print(printer); println()
      print("findNearestTarget = "); _findNearestTarget.print(printer); println()
      print("findTargetsInRange = "); _findTargetsInRange.print(printer); println()
      print("findExamples = "); _findExamples.print(printer); println()
      print("findUsages = "); _findUsages.print(printer); println()
      print("search = "); _search.print(printer); println()
      print("targetFrameworks = "); _targetFrameworks.print(printer); println()
      print("languageAndTechContext = "); _languageAndTechContext.print(printer); println()
      print("xamlContext = "); _xamlContext.print(printer); println()
      print("unityContext = "); _unityContext.print(printer); println()
      print("ue4Context = "); _ue4Context.print(printer); println()
      print("godotContext = "); _godotContext.print(printer); println()
      print("nameSuggestionTask = "); _nameSuggestionTask.print(printer); println()
      print("collectCodeSymbols = "); _collectCodeSymbols.print(printer); println()
    }
    printer.print(")")
  }
  
  // Builds a new, unbound model by cloning each of the thirty members with deepClonePolymorphic
  // and passing them positionally to the private constructor. A wrong order would still compile
  // wherever two neighbours share a type; collectTraceContext and collectBuildErrorContext are one
  // such pair.
  override fun deepClone(): AIChatModel   {
    return AIChatModel(
      _isBackendReady.deepClonePolymorphic(),
      _technologiesContext.deepClonePolymorphic(),
      _getFileName.deepClonePolymorphic(),
      _collectTraceContext.deepClonePolymorphic(),
      _collectBuildErrorContext.deepClonePolymorphic(),
      _collectCodeFromRange.deepClonePolymorphic(),
      _createNewFile.deepClonePolymorphic(),
      _calculateExpectedNamespace.deepClonePolymorphic(),
      _show.deepClonePolymorphic(),
      _getFileSummary.deepClonePolymorphic(),
      _sendChatMessage.deepClonePolymorphic(),
      _generateTests.deepClonePolymorphic(),
      _getNameSuggestions.deepClonePolymorphic(),
      _expandRazorRange.deepClonePolymorphic(),
      _isReady.deepClonePolymorphic(),
      _isNameSuggestionsEnabled.deepClonePolymorphic(),
      _updateDoc.deepClonePolymorphic(),
      _findNearestTarget.deepClonePolymorphic(),
      _findTargetsInRange.deepClonePolymorphic(),
      _findExamples.deepClonePolymorphic(),
      _findUsages.deepClonePolymorphic(),
      _search.deepClonePolymorphic(),
      _targetFrameworks.deepClonePolymorphic(),
      _languageAndTechContext.deepClonePolymorphic(),
      _xamlContext.deepClonePolymorphic(),
      _unityContext.deepClonePolymorphic(),
      _ue4Context.deepClonePolymorphic(),
      _godotContext.deepClonePolymorphic(),
      _nameSuggestionTask.deepClonePolymorphic(),
      _collectCodeSymbols.deepClonePolymorphic()
    )
  }
  //threading
  override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
