/*
 * Describes a script hook: what triggers it, script path, timeout and working directory.
 */
package canvas.api

data class TemplateHook(
    val trigger: TemplateHookTrigger,
    val scriptPath: String,
    val timeoutMs: Long,
    val workingDir: String? = "",
)
