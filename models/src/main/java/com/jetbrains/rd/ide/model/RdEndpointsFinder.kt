/*
 * Defines a protocol extension holding six asynchronous remote calls that look up URL path and
 * query parameter references. Four calls take frontend request types and return lists of
 * RdFrontendReferenceData, and two take backend usage requests and return lists of
 * RdBackendReferenceData. The public no-arg constructor builds each RdCall from its request
 * marshaller and a shared list serializer, then hands them to the private constructor, which lets
 * deepClone pass in cloned calls instead. The init block runs on both construction paths, marking
 * every call async and registering it by name as a bindable child. Read-only properties expose the
 * calls, and print and deepClone walk them in the same fixed order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdEndpointsFinder private constructor(
  private val _findFrontendUrlPathUsages: RdCall<RdFindFrontendUrlPathReferencesRequest, List<RdFrontendReferenceData>>,
  private val _findFrontendUrlPathDeclarations: RdCall<RdFindFrontendUrlPathReferencesRequest, List<RdFrontendReferenceData>>,
  private val _findFrontendUrlQueryParameterUsages: RdCall<RdFindFrontedUrlQueryParameterReferencesRequest, List<RdFrontendReferenceData>>,
  private val _findFrontendUrlQueryParameterDeclarations: RdCall<RdFindFrontedUrlQueryParameterReferencesRequest, List<RdFrontendReferenceData>>,
  private val _findUrlPathUsages: RdCall<RdFindUrlPathUsagesRequest, List<RdBackendReferenceData>>,
  private val _findUrlQueryParameterUsages: RdCall<RdFindUrlQueryParameterUsagesRequest, List<RdBackendReferenceData>>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Left empty because nothing needs registering: each request and response serializer is
         * passed straight to its RdCall in the no-arg constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        /**
         * list() wraps the element serializer into one for List<RdFrontendReferenceData>, and all
         * four frontend calls share this single instance.
         */
        private val __RdFrontendReferenceDataListSerializer = RdFrontendReferenceData.list()
        
        /**
         * Serializer for List<RdBackendReferenceData>, shared by the two backend usage calls.
         */
        private val __RdBackendReferenceDataListSerializer = RdBackendReferenceData.list()
        
        
        /**
         * This constant is what the serializationHash override below returns, while
         * serializersOwner points at this same companion.
         */
        const val serializationHash = 8197871529103953522L
        
    }
    override val serializersOwner: ISerializersOwner get() = RdEndpointsFinder
    override val serializationHash: Long get() = RdEndpointsFinder.serializationHash
    
    //fields
    val findFrontendUrlPathUsages: RdCall<RdFindFrontendUrlPathReferencesRequest, List<RdFrontendReferenceData>> get() = _findFrontendUrlPathUsages
    val findFrontendUrlPathDeclarations: RdCall<RdFindFrontendUrlPathReferencesRequest, List<RdFrontendReferenceData>> get() = _findFrontendUrlPathDeclarations
    val findFrontendUrlQueryParameterUsages: RdCall<RdFindFrontedUrlQueryParameterReferencesRequest, List<RdFrontendReferenceData>> get() = _findFrontendUrlQueryParameterUsages
    val findFrontendUrlQueryParameterDeclarations: RdCall<RdFindFrontedUrlQueryParameterReferencesRequest, List<RdFrontendReferenceData>> get() = _findFrontendUrlQueryParameterDeclarations
    val findUrlPathUsages: RdCall<RdFindUrlPathUsagesRequest, List<RdBackendReferenceData>> get() = _findUrlPathUsages
    val findUrlQueryParameterUsages: RdCall<RdFindUrlQueryParameterUsagesRequest, List<RdBackendReferenceData>> get() = _findUrlQueryParameterUsages
    //initializer
    init {
        // Async is set on every call before it is registered as a child. Because init runs for
        // both constructors, the copies made by deepClone get the same setting.
        _findFrontendUrlPathUsages.async = true
        _findFrontendUrlPathDeclarations.async = true
        _findFrontendUrlQueryParameterUsages.async = true
        _findFrontendUrlQueryParameterDeclarations.async = true
        _findUrlPathUsages.async = true
        _findUrlQueryParameterUsages.async = true
        
        // The string keys name each child when the extension is bound, so they must stay matched
        // with the peer's model, and changing one changes how that child is identified.
        bindableChildren.add("findFrontendUrlPathUsages" to _findFrontendUrlPathUsages)
        bindableChildren.add("findFrontendUrlPathDeclarations" to _findFrontendUrlPathDeclarations)
        bindableChildren.add("findFrontendUrlQueryParameterUsages" to _findFrontendUrlQueryParameterUsages)
        bindableChildren.add("findFrontendUrlQueryParameterDeclarations" to _findFrontendUrlQueryParameterDeclarations)
        bindableChildren.add("findUrlPathUsages" to _findUrlPathUsages)
        bindableChildren.add("findUrlQueryParameterUsages" to _findUrlQueryParameterUsages)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdCall(RdFindFrontendUrlPathReferencesRequest, __RdFrontendReferenceDataListSerializer),
        RdCall(RdFindFrontendUrlPathReferencesRequest, __RdFrontendReferenceDataListSerializer),
        RdCall(RdFindFrontedUrlQueryParameterReferencesRequest, __RdFrontendReferenceDataListSerializer),
        RdCall(RdFindFrontedUrlQueryParameterReferencesRequest, __RdFrontendReferenceDataListSerializer),
        RdCall(RdFindUrlPathUsagesRequest, __RdBackendReferenceDataListSerializer),
        RdCall(RdFindUrlQueryParameterUsagesRequest, __RdBackendReferenceDataListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a header, then each call on its own indented line in declaration order, then the
        // closing parenthesis with no trailing newline.
        printer.println("RdEndpointsFinder (")
        printer.indent {
            print("findFrontendUrlPathUsages = "); _findFrontendUrlPathUsages.print(printer); println()
            print("findFrontendUrlPathDeclarations = "); _findFrontendUrlPathDeclarations.print(printer); println()
            print("findFrontendUrlQueryParameterUsages = "); _findFrontendUrlQueryParameterUsages.print(printer); println()
            print("findFrontendUrlQueryParameterDeclarations = "); _findFrontendUrlQueryParameterDeclarations.print(printer); println()
            print("findUrlPathUsages = "); _findUrlPathUsages.print(printer); println()
            print("findUrlQueryParameterUsages = "); _findUrlQueryParameterUsages.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEndpointsFinder   {
        // Builds the copy through the private constructor with clones of all six calls, so init
        // runs again and the clones are re-flagged async and registered as children of the new
        // instance.
        return RdEndpointsFinder(
            _findFrontendUrlPathUsages.deepClonePolymorphic(),
            _findFrontendUrlPathDeclarations.deepClonePolymorphic(),
            _findFrontendUrlQueryParameterUsages.deepClonePolymorphic(),
            _findFrontendUrlQueryParameterDeclarations.deepClonePolymorphic(),
            _findUrlPathUsages.deepClonePolymorphic(),
            _findUrlQueryParameterUsages.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
