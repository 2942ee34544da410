/*
 * Declares a protocol extension model that groups named reactive endpoints: UUID-carrying signals,
 * Unit signals, nullable and optional properties, and one String-to-Boolean call. The primary
 * constructor takes every child already built, while the no-argument constructor creates them with
 * matching marshallers. Both routes run the same init blocks, which flag the properties and
 * register each child under its name in bindableChildren. Callers reach the children only through
 * the public getters, which return reactive interfaces for all but the call. deepClone and print
 * walk the members in the constructor's order, so adding a member means touching each of these
 * lists.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import java.util.UUID

/**
 * Parameters are positional: the secondary constructor and deepClone both pass children in exactly
 * this order. Reordering, inserting or removing one here must be mirrored in both, or children of
 * the same type, such as two UUID signals, silently trade places without any compile error.
 */
class DotMemoryRiderModel(
    private val _copyToClipboard: RdSignal<UUID>,
    private val _copyToClipboard2: RdSignal<UUID>,
    private val _navigateToPresentation: RdSignal<UUID>,
    private val _subsystemIncludeOrExclude: RdSignal<UUID>,
    private val _exportObject: RdSignal<UUID>,
    private val _exportObjectSet: RdSignal<UUID>,
    private val _navigateToDeclaration: RdSignal<UUID>,
    private val _openObjectSet: RdSignal<UUID>,
    private val _openObjectSetAtDominatorPath: RdSignal<UUID>,
    private val _setSunburstCore: RdSignal<UUID>,
    private val _showObject: RdSignal<UUID>,
    private val _tagRandom: RdSignal<UUID>,
    private val _tagObject0: RdSignal<UUID>,
    private val _tagObject1: RdSignal<UUID>,
    private val _tagObject2: RdSignal<UUID>,
    private val _tagObject3: RdSignal<UUID>,
    private val _tagObject4: RdSignal<UUID>,
    private val _tagObject5: RdSignal<UUID>,
    private val _tagObject6: RdSignal<UUID>,
    private val _tagObject7: RdSignal<UUID>,
    private val _tagObject8: RdSignal<UUID>,
    private val _tagObject9: RdSignal<UUID>,
    private val _showComparisonSurvivedObjects: RdSignal<UUID>,
    private val _showComparisonNewObjects: RdSignal<UUID>,
    private val _showComparisonDeadObjects: RdSignal<UUID>,
    private val _outputModules: RdProperty<OutputModules?>,
    private val _hasSingleWorkspaceSelected: RdOptionalProperty<Boolean>,
    private val _hasTemporaryWorkspaceSelected: RdOptionalProperty<Boolean>,
    private val _selectedProcessId: RdProperty<Int?>,
    private val _canCloseWorkspace: RdCall<String, Boolean>,
    private val _isLicensed: RdProperty<Boolean?>,
    private val _activateLicense: RdSignal<Unit>,
    private val _startTrialLicense: RdSignal<Unit>,
    private val _showGeneralHelp: RdSignal<Unit>,
    private val _openProfilingWorkspace: RdSignal<Unit>,
    private val _showDotMemoryToolWindow: RdSignal<Unit>
) : RdExtBase()
{
    //companion
    
    companion object : ISerializersOwner {
        /**
         * Fixed hash for the shape of this model; the instance override below returns it so the
         * RdExtBase side can read it from any instance. It is a literal, so it does not change by
         * itself when members are added or retyped.
         */
        const val serializationHash = -5002707372430197578L
        
        /**
         * Registers nothing: every child uses a framework marshaller or the OutputModules
         * serializer wrapped by the nullable helpers below, so there is no extra type to put in
         * the serializers table.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            
            
        }
        
        
        /**
         * The nullable wrappers are built once in the companion and shared by every instance made
         * through the no-argument constructor, instead of wrapping a fresh serializer for each
         * model.
         */
        private val __OutputModulesNullableSerializer = OutputModules.nullable()
        /**
         * Backs selectedProcessId, so the value can be null as well as any Int.
         */
        private val __IntNullableSerializer = FrameworkMarshallers.Int.nullable()
        /**
         * Backs isLicensed, giving it three states: true, false, or null.
         */
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
    }
    // Points the base class at the companion object, whose registerSerializersCore is the empty
    // method above.
    override val serializersOwner: ISerializersOwner get() = DotMemoryRiderModel
    // Forwards the companion constant, so every instance reports the same hash.
    override val serializationHash: Long get() = DotMemoryRiderModel.serializationHash
    
    //fields
    val copyToClipboard: ISignal<UUID> get() = _copyToClipboard
    // Like copyToClipboard above, each public member returns its private child typed as a reactive
    // interface. The UUID signals carry one UUID per fire, while the Unit signals further down
    // carry no payload.
    val copyToClipboard2: ISignal<UUID> get() = _copyToClipboard2
    val navigateToPresentation: ISignal<UUID> get() = _navigateToPresentation
    val subsystemIncludeOrExclude: ISignal<UUID> get() = _subsystemIncludeOrExclude
    val exportObject: ISignal<UUID> get() = _exportObject
    val exportObjectSet: ISignal<UUID> get() = _exportObjectSet
    val navigateToDeclaration: ISignal<UUID> get() = _navigateToDeclaration
    val openObjectSet: ISignal<UUID> get() = _openObjectSet
    val openObjectSetAtDominatorPath: ISignal<UUID> get() = _openObjectSetAtDominatorPath
    val setSunburstCore: ISignal<UUID> get() = _setSunburstCore
    val showObject: ISignal<UUID> get() = _showObject
    val tagRandom: ISignal<UUID> get() = _tagRandom
    val tagObject0: ISignal<UUID> get() = _tagObject0
    val tagObject1: ISignal<UUID> get() = _tagObject1
    val tagObject2: ISignal<UUID> get() = _tagObject2
    val tagObject3: ISignal<UUID> get() = _tagObject3
    val tagObject4: ISignal<UUID> get() = _tagObject4
    val tagObject5: ISignal<UUID> get() = _tagObject5
    val tagObject6: ISignal<UUID> get() = _tagObject6
    val tagObject7: ISignal<UUID> get() = _tagObject7
    val tagObject8: ISignal<UUID> get() = _tagObject8
    val tagObject9: ISignal<UUID> get() = _tagObject9
    val showComparisonSurvivedObjects: ISignal<UUID> get() = _showComparisonSurvivedObjects
    val showComparisonNewObjects: ISignal<UUID> get() = _showComparisonNewObjects
    val showComparisonDeadObjects: ISignal<UUID> get() = _showComparisonDeadObjects
    // Starts as null under the no-argument constructor, so subscribers must handle a null
    // OutputModules.
    val outputModules: IProperty<OutputModules?> get() = _outputModules
    // An optional property: unlike the RdProperty members, which start with null, it holds no
    // value at all until one is set. Code reading it has to deal with absence rather than with a
    // null.
    val hasSingleWorkspaceSelected: IOptProperty<Boolean> get() = _hasSingleWorkspaceSelected
    val hasTemporaryWorkspaceSelected: IOptProperty<Boolean> get() = _hasTemporaryWorkspaceSelected
    // Null here means no process id is held; any Int is passed through as is.
    val selectedProcessId: IProperty<Int?> get() = _selectedProcessId
    // Exposed as RdCall itself rather than as an interface, so callers get its request-reply API:
    // a String goes out and a Boolean comes back. The signals, by contrast, only send one way.
    val canCloseWorkspace: RdCall<String, Boolean> get() = _canCloseWorkspace
    val isLicensed: IProperty<Boolean?> get() = _isLicensed
    val activateLicense: ISignal<Unit> get() = _activateLicense
    val startTrialLicense: ISignal<Unit> get() = _startTrialLicense
    val showGeneralHelp: ISignal<Unit> get() = _showGeneralHelp
    val openProfilingWorkspace: ISignal<Unit> get() = _openProfilingWorkspace
    // Last of the Unit signals; firing it conveys only that the event happened.
    val showDotMemoryToolWindow: ISignal<Unit> get() = _showDotMemoryToolWindow
    // Builds every child fresh. UUID signals use the Guid marshaller and Unit signals the Void
    // marshaller. The properties start at null or unset, and the call pairs a String request
    // marshaller with a Bool response marshaller. The arguments follow the primary constructor's
    // order exactly.
    constructor(
    ) : this(
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdSignal<UUID>(FrameworkMarshallers.Guid),
        RdProperty<OutputModules?>(null, __OutputModulesNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<Int?>(null, __IntNullableSerializer),
        RdCall<String, Boolean>(FrameworkMarshallers.String, FrameworkMarshallers.Bool),
        RdProperty<Boolean?>(null, __BoolNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
        ) { }
    
    //initializer
    init {
        // Runs at construction, before the model can be bound, so the flag is in place for both
        // constructors and for every clone. It is set only on the five properties, never on the
        // signals or the call.
        _outputModules.optimizeNested = true
        _hasSingleWorkspaceSelected.optimizeNested = true
        _hasTemporaryWorkspaceSelected.optimizeNested = true
        _selectedProcessId.optimizeNested = true
        _isLicensed.optimizeNested = true
    }
    
    // Registers each child with its name in bindableChildren, the list the base class walks to
    // bind the children. A child left out of this list would not be bound along with the model.
    // The string is the name the child is registered under, so renaming it changes that name even
    // if the Kotlin property keeps its own.
    init {
        bindableChildren.add("copyToClipboard" to _copyToClipboard)
        bindableChildren.add("copyToClipboard2" to _copyToClipboard2)
        bindableChildren.add("navigateToPresentation" to _navigateToPresentation)
        bindableChildren.add("subsystemIncludeOrExclude" to _subsystemIncludeOrExclude)
        bindableChildren.add("exportObject" to _exportObject)
        bindableChildren.add("exportObjectSet" to _exportObjectSet)
        bindableChildren.add("navigateToDeclaration" to _navigateToDeclaration)
        bindableChildren.add("openObjectSet" to _openObjectSet)
        bindableChildren.add("openObjectSetAtDominatorPath" to _openObjectSetAtDominatorPath)
        bindableChildren.add("setSunburstCore" to _setSunburstCore)
        bindableChildren.add("showObject" to _showObject)
        bindableChildren.add("tagRandom" to _tagRandom)
        bindableChildren.add("tagObject0" to _tagObject0)
        bindableChildren.add("tagObject1" to _tagObject1)
        bindableChildren.add("tagObject2" to _tagObject2)
        bindableChildren.add("tagObject3" to _tagObject3)
        bindableChildren.add("tagObject4" to _tagObject4)
        bindableChildren.add("tagObject5" to _tagObject5)
        bindableChildren.add("tagObject6" to _tagObject6)
        bindableChildren.add("tagObject7" to _tagObject7)
        bindableChildren.add("tagObject8" to _tagObject8)
        bindableChildren.add("tagObject9" to _tagObject9)
        bindableChildren.add("showComparisonSurvivedObjects" to _showComparisonSurvivedObjects)
        bindableChildren.add("showComparisonNewObjects" to _showComparisonNewObjects)
        bindableChildren.add("showComparisonDeadObjects" to _showComparisonDeadObjects)
        // The properties and the call go into the same ordered list as the signals. Their order
        // here matches the constructor and print, which makes the three lists easy to check
        // against each other.
        bindableChildren.add("outputModules" to _outputModules)
        bindableChildren.add("hasSingleWorkspaceSelected" to _hasSingleWorkspaceSelected)
        bindableChildren.add("hasTemporaryWorkspaceSelected" to _hasTemporaryWorkspaceSelected)
        bindableChildren.add("selectedProcessId" to _selectedProcessId)
        // The call is registered like any other child, so it is bound together with the signals
        // and properties rather than separately.
        bindableChildren.add("canCloseWorkspace" to _canCloseWorkspace)
        bindableChildren.add("isLicensed" to _isLicensed)
        bindableChildren.add("activateLicense" to _activateLicense)
        bindableChildren.add("startTrialLicense" to _startTrialLicense)
        bindableChildren.add("showGeneralHelp" to _showGeneralHelp)
        bindableChildren.add("openProfilingWorkspace" to _openProfilingWorkspace)
        bindableChildren.add("showDotMemoryToolWindow" to _showDotMemoryToolWindow)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Writes the model name and an opening parenthesis, then one line per child in the form
        // name = value. Each child prints its own value through the shared printer.
        printer.println("DotMemoryRiderModel (")
        // Inside this lambda the printer is the receiver, so the bare print and println calls
        // write to the same printer that is handed to each child.
        printer.indent {
            print("copyToClipboard = "); _copyToClipboard.print(printer); println()
            print("copyToClipboard2 = "); _copyToClipboard2.print(printer); println()
            print("navigateToPresentation = "); _navigateToPresentation.print(printer); println()
            print("subsystemIncludeOrExclude = "); _subsystemIncludeOrExclude.print(printer); println()
            print("exportObject = "); _exportObject.print(printer); println()
            print("exportObjectSet = "); _exportObjectSet.print(printer); println()
            print("navigateToDeclaration = "); _navigateToDeclaration.print(printer); println()
            print("openObjectSet = "); _openObjectSet.print(printer); println()
            print("openObjectSetAtDominatorPath = "); _openObjectSetAtDominatorPath.print(printer); println()
            print("setSunburstCore = "); _setSunburstCore.print(printer); println()
            print("showObject = "); _showObject.print(printer); println()
            print("tagRandom = "); _tagRandom.print(printer); println()
            print("tagObject0 = "); _tagObject0.print(printer); println()
            print("tagObject1 = "); _tagObject1.print(printer); println()
            print("tagObject2 = "); _tagObject2.print(printer); println()
            print("tagObject3 = "); _tagObject3.print(printer); println()
            print("tagObject4 = "); _tagObject4.print(printer); println()
            print("tagObject5 = "); _tagObject5.print(printer); println()
            print("tagObject6 = "); _tagObject6.print(printer); println()
            print("tagObject7 = "); _tagObject7.print(printer); println()
            print("tagObject8 = "); _tagObject8.print(printer); println()
            print("tagObject9 = "); _tagObject9.print(printer); println()
            print("showComparisonSurvivedObjects = "); _showComparisonSurvivedObjects.print(printer); println()
            print("showComparisonNewObjects = "); _showComparisonNewObjects.print(printer); println()
            print("showComparisonDeadObjects = "); _showComparisonDeadObjects.print(printer); println()
            print("outputModules = "); _outputModules.print(printer); println()
            print("hasSingleWorkspaceSelected = "); _hasSingleWorkspaceSelected.print(printer); println()
            print("hasTemporaryWorkspaceSelected = "); _hasTemporaryWorkspaceSelected.print(printer); println()
            print("selectedProcessId = "); _selectedProcessId.print(printer); println()
            print("canCloseWorkspace = "); _canCloseWorkspace.print(printer); println()
            print("isLicensed = "); _isLicensed.print(printer); println()
            print("activateLicense = "); _activateLicense.print(printer); println()
            print("startTrialLicense = "); _startTrialLicense.print(printer); println()
            print("showGeneralHelp = "); _showGeneralHelp.print(printer); println()
            print("openProfilingWorkspace = "); _openProfilingWorkspace.print(printer); println()
            print("showDotMemoryToolWindow = "); _showDotMemoryToolWindow.print(printer); println()
        }
        // The closing parenthesis is written without a trailing newline, so whatever the caller
        // prints next continues on the same line.
        printer.print(")")
    }
    // Produces a separate model by deep-cloning each child and passing the copies to the primary
    // constructor. The clone's init blocks then run again and repeat the optimizeNested flags and
    // the bindableChildren registration for the new children.
    override fun deepClone(): DotMemoryRiderModel   {
        // The argument order must mirror the primary constructor; a swap between two UUID signals
        // would still compile but would register each cloned signal under the other's name.
        return DotMemoryRiderModel(
            _copyToClipboard.deepClonePolymorphic(),
            _copyToClipboard2.deepClonePolymorphic(),
            _navigateToPresentation.deepClonePolymorphic(),
            _subsystemIncludeOrExclude.deepClonePolymorphic(),
            _exportObject.deepClonePolymorphic(),
            _exportObjectSet.deepClonePolymorphic(),
            _navigateToDeclaration.deepClonePolymorphic(),
            _openObjectSet.deepClonePolymorphic(),
            _openObjectSetAtDominatorPath.deepClonePolymorphic(),
            _setSunburstCore.deepClonePolymorphic(),
            _showObject.deepClonePolymorphic(),
            _tagRandom.deepClonePolymorphic(),
            _tagObject0.deepClonePolymorphic(),
            _tagObject1.deepClonePolymorphic(),
            _tagObject2.deepClonePolymorphic(),
            _tagObject3.deepClonePolymorphic(),
            _tagObject4.deepClonePolymorphic(),
            _tagObject5.deepClonePolymorphic(),
            _tagObject6.deepClonePolymorphic(),
            _tagObject7.deepClonePolymorphic(),
            _tagObject8.deepClonePolymorphic(),
            _tagObject9.deepClonePolymorphic(),
            _showComparisonSurvivedObjects.deepClonePolymorphic(),
            _showComparisonNewObjects.deepClonePolymorphic(),
            _showComparisonDeadObjects.deepClonePolymorphic(),
            _outputModules.deepClonePolymorphic(),
            _hasSingleWorkspaceSelected.deepClonePolymorphic(),
            _hasTemporaryWorkspaceSelected.deepClonePolymorphic(),
            _selectedProcessId.deepClonePolymorphic(),
            _canCloseWorkspace.deepClonePolymorphic(),
            _isLicensed.deepClonePolymorphic(),
            _activateLicense.deepClonePolymorphic(),
            _startTrialLicense.deepClonePolymorphic(),
            _showGeneralHelp.deepClonePolymorphic(),
            _openProfilingWorkspace.deepClonePolymorphic(),
            _showDotMemoryToolWindow.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
