/*
 * Exposes four remote calls as an extension: runInspections takes RunInspectionsArgs and returns a
 * RunInspectionsSession, changeSeverities sends a severity list, and disableInspection and
 * editInspectionSettings each send one string. The init block registers each call as a bindable
 * child under a fixed name, so binding the extension also binds the calls. The companion registers
 * no serializers and supplies the serializationHash that the instance reports. deepClone builds a
 * new model from clones of the four calls.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.string.PrettyPrinter

class RunInspectionsModel private constructor(
    private val _runInspections: RdCall<RunInspectionsArgs, RunInspectionsSession>,
    private val _changeSeverities: RdCall<List<SeverityInfo>, Unit>,
    private val _disableInspection: RdCall<String, Unit>,
    private val _editInspectionSettings: RdCall<String, Unit>
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        /**
         * Nothing is registered here because each RdCall is given its argument and result
         * marshallers directly in the constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * A single list serializer is built once and shared, so every model instance marshals
         * changeSeverities arguments the same way.
         */
        private val __SeverityInfoListSerializer = SeverityInfo.list()
        
        const val serializationHash = -3173728287400975524L
        
    }
    override val serializersOwner: ISerializersOwner get() = RunInspectionsModel
    override val serializationHash: Long get() = RunInspectionsModel.serializationHash
    
    val runInspections: RdCall<RunInspectionsArgs, RunInspectionsSession> get() = _runInspections
    val changeSeverities: RdCall<List<SeverityInfo>, Unit> get() = _changeSeverities
    val disableInspection: RdCall<String, Unit> get() = _disableInspection
    val editInspectionSettings: RdCall<String, Unit> get() = _editInspectionSettings
    init {
        // Only these two calls are set to async; disableInspection and editInspectionSettings keep
        // the RdCall default.
        _runInspections.async = true
        _changeSeverities.async = true
        
        // These string keys name the children when the extension binds, so renaming one changes
        // how the peer finds that call.
        bindableChildren.add("runInspections" to _runInspections)
        bindableChildren.add("changeSeverities" to _changeSeverities)
        bindableChildren.add("disableInspection" to _disableInspection)
        bindableChildren.add("editInspectionSettings" to _editInspectionSettings)
    }
    
    /**
     * Each RdCall takes the argument marshaller first and the result marshaller second. Void is
     * the marshaller for Unit results.
     */
    internal constructor(
    ) : this(
        RdCall(RunInspectionsArgs, RunInspectionsSession),
        RdCall(__SeverityInfoListSerializer, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.String, FrameworkMarshallers.Void)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunInspectionsModel (")
        printer.indent {
            print("runInspections = "); _runInspections.print(printer); println()
            print("changeSeverities = "); _changeSeverities.print(printer); println()
            print("disableInspection = "); _disableInspection.print(printer); println()
            print("editInspectionSettings = "); _editInspectionSettings.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Every call is cloned on its own rather than shared, so the new model can bind without
     * touching this one's calls.
     */
    override fun deepClone(): RunInspectionsModel   {
        return RunInspectionsModel(
            _runInspections.deepClonePolymorphic(),
            _changeSeverities.deepClonePolymorphic(),
            _disableInspection.deepClonePolymorphic(),
            _editInspectionSettings.deepClonePolymorphic()
        )
    }
    /**
     * Default threading is used for this extension.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
