/*
 * Declares a protocol extension that groups the inspection channels into one object: two calls,
 * two maps keyed by Int, a nullable property, a signal and an optional Boolean property. The
 * public no-argument constructor creates each member with its key and value serializers and passes
 * them to the private primary constructor. Init blocks then set per-member flags and register
 * every member in bindableChildren under a string name, so the members bind together with the
 * extension. Printing and deep cloning visit the same seven members in the same declared order.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private, so instances come only from the no-argument constructor or
 * from deepClone. Each backing field is exposed through a read-only getter typed as a reactive
 * interface.
 */
class InspectionsModel private constructor(
    private val _showSeverityDialog: RdCall<ShowSeveritySelectionDialogModel, ShowSeveritySelectionDialogResultModel>,
    private val _inspectionsResultSessions: RdMap<Int, InspectionResultsModel>,
    private val _showCustomInspectionScopeDialog: RdProperty<CustomInspectionScopeDialogArguments?>,
    private val _getRunnableInspections: RdCall<Unit, RiderGetRunnableInspectionsCallResult>,
    private val _runInspections: RdSignal<RiderRunInspectionsArgs>,
    private val _powerSaveEnabled: RdOptionalProperty<Boolean>,
    private val _trackingSessions: RdMap<Int, RdTrackingSession>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Nothing is registered here because each member already gets its serializers directly in
         * the secondary constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Wraps the argument serializer so the property can hold null, which is also the
         * property's initial value.
         */
        private val __CustomInspectionScopeDialogArgumentsNullableSerializer = CustomInspectionScopeDialogArguments.nullable()
        
        /**
         * A fixed number returned by the serializationHash override below, so both sides of the
         * protocol see the same value for this model.
         */
        const val serializationHash = -2604978816360546065L
        
    }
    /**
     * Points at the companion, whose registerSerializersCore adds nothing.
     */
    override val serializersOwner: ISerializersOwner get() = InspectionsModel
    override val serializationHash: Long get() = InspectionsModel.serializationHash
    
    //fields
    val showSeverityDialog: RdCall<ShowSeveritySelectionDialogModel, ShowSeveritySelectionDialogResultModel> get() = _showSeverityDialog
    /**
     * Callers can add, remove and observe sessions through the map interface without reaching the
     * RdMap itself.
     */
    val inspectionsResultSessions: IMutableViewableMap<Int, InspectionResultsModel> get() = _inspectionsResultSessions
    val showCustomInspectionScopeDialog: IProperty<CustomInspectionScopeDialogArguments?> get() = _showCustomInspectionScopeDialog
    val getRunnableInspections: RdCall<Unit, RiderGetRunnableInspectionsCallResult> get() = _getRunnableInspections
    val runInspections: ISignal<RiderRunInspectionsArgs> get() = _runInspections
    val powerSaveEnabled: IOptProperty<Boolean> get() = _powerSaveEnabled
    val trackingSessions: IMutableViewableMap<Int, RdTrackingSession> get() = _trackingSessions
    //initializer
    init {
        // Set in an init block, so the flag is in place before anything can bind the extension.
        _powerSaveEnabled.optimizeNested = true
    }
    
    init {
        // Only this call is marked async. showSeverityDialog keeps the default.
        _getRunnableInspections.async = true
    }
    
    init {
        // Each name becomes the child's key under this extension when it binds, so a renamed entry
        // must match the other side of the protocol.
        bindableChildren.add("showSeverityDialog" to _showSeverityDialog)
        bindableChildren.add("inspectionsResultSessions" to _inspectionsResultSessions)
        bindableChildren.add("showCustomInspectionScopeDialog" to _showCustomInspectionScopeDialog)
        bindableChildren.add("getRunnableInspections" to _getRunnableInspections)
        bindableChildren.add("runInspections" to _runInspections)
        bindableChildren.add("powerSaveEnabled" to _powerSaveEnabled)
        bindableChildren.add("trackingSessions" to _trackingSessions)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdCall<ShowSeveritySelectionDialogModel, ShowSeveritySelectionDialogResultModel>(ShowSeveritySelectionDialogModel, ShowSeveritySelectionDialogResultModel),
        RdMap<Int, InspectionResultsModel>(FrameworkMarshallers.Int, InspectionResultsModel),
        RdProperty<CustomInspectionScopeDialogArguments?>(null, __CustomInspectionScopeDialogArgumentsNullableSerializer),
        RdCall<Unit, RiderGetRunnableInspectionsCallResult>(FrameworkMarshallers.Void, RiderGetRunnableInspectionsCallResult),
        RdSignal<RiderRunInspectionsArgs>(RiderRunInspectionsArgs),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdMap<Int, RdTrackingSession>(FrameworkMarshallers.Int, RdTrackingSession)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectionsModel (")
        // The fields print in the same order in which they were registered as bindable children.
        printer.indent {
            print("showSeverityDialog = "); _showSeverityDialog.print(printer); println()
            print("inspectionsResultSessions = "); _inspectionsResultSessions.print(printer); println()
            print("showCustomInspectionScopeDialog = "); _showCustomInspectionScopeDialog.print(printer); println()
            print("getRunnableInspections = "); _getRunnableInspections.print(printer); println()
            print("runInspections = "); _runInspections.print(printer); println()
            print("powerSaveEnabled = "); _powerSaveEnabled.print(printer); println()
            print("trackingSessions = "); _trackingSessions.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): InspectionsModel   {
        // The clones go through the private constructor, so the init blocks run again. This
        // reapplies both flags and registers the cloned members as children of the new instance.
        return InspectionsModel(
            _showSeverityDialog.deepClonePolymorphic(),
            _inspectionsResultSessions.deepClonePolymorphic(),
            _showCustomInspectionScopeDialog.deepClonePolymorphic(),
            _getRunnableInspections.deepClonePolymorphic(),
            _runInspections.deepClonePolymorphic(),
            _powerSaveEnabled.deepClonePolymorphic(),
            _trackingSessions.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
