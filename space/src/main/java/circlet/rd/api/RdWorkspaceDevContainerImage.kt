/*
 * Each case names the docker image a dev container uses: unknown, the default, a named custom
 * image, or one built from a Dockerfile.
 */
package circlet.rd.api

/**
 * Dev container docker image identity
 */
sealed class RdWorkspaceDevContainerImage {
    data object Unknown : RdWorkspaceDevContainerImage()
    data object Default : RdWorkspaceDevContainerImage()
    data class Custom(val imageName: String) : RdWorkspaceDevContainerImage()
    /**
     * buildContext may be null.
     */
    data class ImageBuild(val imageName: String, val buildContext: String?, val dockerfile: String) : RdWorkspaceDevContainerImage()
}
