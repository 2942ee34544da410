/*
 * Tracks which trace scenarios are enabled and turns their log categories into java.util.logging
 * levels. Enabled names come from a system property plus a comma-joined list saved in application
 * properties, and are looked up in allValues. Once the app frame exists, holder classes from an
 * extension point are instantiated off the EDT, then an immediate synchronization runs on the EDT.
 * Each synchronization reports the merged main and additional categories to listener extensions,
 * puts back the levels it changed last time, and sets each main category to FINER. save()
 * synchronizes at once, while synchronizeToLogger() without an argument waits for a 100 ms alarm.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.RequiredElement
import com.intellij.util.application
import com.intellij.util.SingleAlarm
import com.intellij.util.xmlb.annotations.Attribute
import com.jetbrains.rd.util.concurrentMapOf
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ViewableSet
import java.util.logging.Level
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.TestOnly

@Service
class LogTraceScenariosRegistry(val scope: CoroutineScope){
  /**
   * Debounces synchronization: repeated requests within 100 ms collapse into one immediate sync.
   */
  private val syncAlarm = SingleAlarm({ synchronizeToLogger(true) }, 100)
  /**
   * Holds the level each main-category logger had before this registry set it to FINER, so the
   * next sync can put it back.
   */
  private val categoriesOldLevels = HashMap<java.util.logging.Logger, Level>()
  val additionalCategoriesToSend = ViewableSet<String>()

  companion object {
    fun getInstance(): LogTraceScenariosRegistry =
      application.getService(LogTraceScenariosRegistry::class.java)

    suspend fun getInstanceAsync(): LogTraceScenariosRegistry =
      ApplicationManager.getApplication().serviceAsync<LogTraceScenariosRegistry>()

    private val HOLDER_EP_NAME: ExtensionPointName<HolderEpBean> = ExtensionPointName.create("com.intellij.rd.platform.traceScenarioHolder")
    val TRACE_CATEGORIES_LISTENER_EP_NAME: ExtensionPointName<LogTraceCategoriesListener> = ExtensionPointName("com.intellij.rd.platform.logTraceCategoriesListener")
    private val logger = Logger.getInstance(LogTraceScenariosRegistry::class.java)
    // Maps scenario names to scenarios; enabledScenarios drops any saved or forced name missing
    // from here.
    val allValues = concurrentMapOf<String, LogTraceScenarioBase>()
    private const val TRACE_SCENARIOS_KEY = "rider.trace.scenarios"
    private const val TRACE_SCENARIOS_REGISTRY_KEY = "rd.forced.trace.scenarios"
    private const val delimiter = ","

    /**
     * Scans extensions for trace scenario holders and instantiates them
     */
    fun loadTraceScenarioHolders() {
      for (ep in HOLDER_EP_NAME.filterableLazySequence().iterator()) {
        try{
          val bean = ep.instance ?: continue
          // Loads and initializes the named class through the declaring plugin's class loader.
          val holder = Class.forName(bean.implementation, true, ep.getPluginDescriptor().pluginClassLoader)
          val kClass = holder.kotlin

          // A Kotlin object's instance is touched through objectInstance; otherwise the first
          // constructor is called with no arguments, and any exception lands in the catch below.
          fun KClass<*>.instantiate() {
            objectInstance ?: constructors.firstOrNull()?.call()
          }
          kClass.instantiate()
          // nested holder classes are instantiated as well
          kClass.nestedClasses.forEach { it.instantiate() }
        } catch (e: Throwable) {  // report and continue
          logger.error("Failed to load trace category ${ep.implementationClassName}", e)
        }
      }
    }
  }


  fun enabledScenarios(): List<LogTraceScenarioBase> {
    // The trailing comma keeps the two lists separate when joined, e.g. forced "a,b" and saved "c"
    // give "a,b,c".
    val forcedKey = System.getProperty(TRACE_SCENARIOS_REGISTRY_KEY, "") + ","
    val savedKey = PropertiesComponent.getInstance().getValue(TRACE_SCENARIOS_KEY, "")
    val list = forcedKey + savedKey

    val diff = list
      .split(delimiter)
      .mapNotNull { name -> allValues[name] }

    // A name present in both sources stays duplicated here; applyLogCategories removes duplicate
    // categories later.
    return diff.sorted()
  }

  fun save(enabledScenarios: List<String>) {
    val joinToString = enabledScenarios.joinToString(delimiter)
    logger.info("save trace enabled scenarios: $joinToString")
    PropertiesComponent.getInstance().setValue(TRACE_SCENARIOS_KEY, joinToString)

    // Forced names from the system property stay enabled whatever list is saved.
    synchronizeToLogger(true)
  }

  fun synchronizeToLogger(immediately: Boolean = false){
    if (immediately) {
      // Drops any pending debounced run so this sync is not repeated.
      syncAlarm.cancelAllRequests()
      applyLogCategories()
    }
    else {
      syncAlarm.request()
    }
  }

  private fun applyLogCategories() {
    val mainCategories = enabledScenarios().flatMap { scenario -> scenario.categories }
      .distinct().sorted()
    val additionalCategories = additionalCategoriesToSend.toList()
    val totalCategories = (mainCategories + additionalCategories).distinct().sorted()

    if (logger.isTraceEnabled)
      logger.trace("Synchronizing log categories.\nMain: ${mainCategories.joinToString()};\nadditional: ${additionalCategories.joinToString()}.")

    // Listeners get main plus additional categories, but only main categories get FINER here.
    notifyCategoriesListeners(totalCategories)

    // Levels are restored before the new ones are recorded. This way a category that stays enabled
    // records its original level rather than FINER. Categories now listed as additional are left
    // as they are.
    categoriesOldLevels.forEach { (category, oldLevel) ->
      if (!additionalCategories.contains(category.name)) category.level = oldLevel
    }
    categoriesOldLevels.clear()
    for (enableByCategory in mainCategories){
      val frontTraceLogger = java.util.logging.Logger.getLogger(enableByCategory)
      categoriesOldLevels[frontTraceLogger] = frontTraceLogger.level
      frontTraceLogger.level = Level.FINER
    }
  }

  private fun notifyCategoriesListeners(traceCategories: List<String>){
    TRACE_CATEGORIES_LISTENER_EP_NAME.extensions.forEach {
      it.traceCategoriesUpdated(traceCategories)
    }
  }

  @TestOnly
  fun registerAndSaveScenario(lifetime: Lifetime, traceScenario: LogTraceScenarioBase) {
    // The first block runs when the lifetime starts; the second undoes it on termination.
    lifetime.bracketOrThrowEx(
      {
        val prev = allValues.putIfAbsent(traceScenario.name, traceScenario)
        assert(prev == null) { "$traceScenario already set: $prev" }
        val oldScenarios = enabledScenarios()
        val newScenarios = oldScenarios + traceScenario
        save(newScenarios.map { scenario -> scenario.name }) // propagate to logger
        assert(enabledScenarios().contains(traceScenario)) { "enabledScenarios do not contain $traceScenario after manual installation" }
        oldScenarios
      },
      {
        val removed = allValues.remove(traceScenario.name, traceScenario)
        assert(removed) { "Failed to remove trace scenario: $traceScenario from the map" }
        val newScenarios = enabledScenarios()
        assert(!newScenarios.contains(traceScenario)) { "enabledScenarios still contain $traceScenario after removing" }
        save(newScenarios.map { scenario -> scenario.name }) // propagate to logger
      })
  }

  class LogTraceScenariosInitializer : AppLifecycleListener {
    override fun appFrameCreated(commandLineArgs: List<String>) {
      // Holder loading runs on Dispatchers.Default, and the sync then switches to the EDT.
      getInstance().scope.launch(Dispatchers.Default){
        loadTraceScenarioHolders()
        withContext(Dispatchers.EDT) {
          getInstance().synchronizeToLogger(immediately = true)
        }
      }
    }
  }

  class HolderEpBean {
    /**
     * Fully qualified class name loaded by loadTraceScenarioHolders.
     */
    @Attribute
    @RequiredElement
    var implementation: String = ""
  }
}
