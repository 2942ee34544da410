/*
 * Lists the two points at which a TemplateHook can fire.
 */
package canvas.api

enum class TemplateHookTrigger {
    ON_INITIALIZATION,
    ON_ACTIVATION
}
