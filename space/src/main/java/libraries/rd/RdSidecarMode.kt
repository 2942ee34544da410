/*
 * Closed set of sidecar modes; an exhaustive when must cover every case.
 */
package libraries.rd

enum class RdSidecarMode {
    Gateway,
    Fleet,
    VscStatusCheck,
    VsCode,
    Ssh,
    UploadLogs
}
