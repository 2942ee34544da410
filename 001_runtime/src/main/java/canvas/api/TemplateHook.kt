/*
 * Bundles a trigger, a script path and a timeout in milliseconds into one immutable hook value.
 */
package canvas.api

data class TemplateHook(
    val trigger: TemplateHookTrigger,
    val scriptPath: String,
    val timeoutMs: Long
)
