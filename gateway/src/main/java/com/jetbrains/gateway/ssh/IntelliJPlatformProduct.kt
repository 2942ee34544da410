/*
 * Lists the IDE products Gateway knows, each with a product code, display name, icon, Gateway
 * visibility flag and platform prefix. The companion finds a product by its code or by the running
 * platform's prefix.
 */
package com.jetbrains.gateway.ssh

import com.intellij.util.PlatformUtils
import com.jetbrains.gateway.internal.GatewayCoreRegistry
import icons.GatewayCoreIcons
import javax.swing.Icon

/** IDE products known to Gateway, and their metadata. */
@Suppress("SpellCheckingInspection")
enum class IntelliJPlatformProduct(
  val productCode: String,
  val ideName: String,
  val icon: Icon,
  val showInGateway: Boolean,
  val platformPrefix: String,
) {
  IDEA("IU", "IntelliJ IDEA", GatewayCoreIcons.Icons.Products.Idea, true, "idea"),

  /**
   * This prefix differs from IDEA's only in letter case, and getProduct compares with ==, so
   * "Idea" and "idea" match different entries.
   */
  IDEA_IC("IC", "IntelliJ IDEA Community Edition", GatewayCoreIcons.Icons.Products.Idea, false, "Idea"),

  IDEA_IE("IE", "IntelliJ IDEA Educational Edition", GatewayCoreIcons.Icons.Products.Idea, false, "IdeaEdu"),

  RUBYMINE("RM", "RubyMine", GatewayCoreIcons.Icons.Products.Rubymine, true, "Ruby"),

  PYCHARM("PY", "PyCharm", GatewayCoreIcons.Icons.Products.Pycharm, true, "Python"),

  DATASPELL("DS", "DataSpell", GatewayCoreIcons.Icons.Products.Dataspell, false, "DataSpell"),

  PHPSTORM("PS", "PhpStorm", GatewayCoreIcons.Icons.Products.Phpstorm, true, "PhpStorm"),

  WEBSTORM("WS", "WebStorm", GatewayCoreIcons.Icons.Products.Webstorm, true, "WebStorm"),

  CLION("CL", "CLion", GatewayCoreIcons.Icons.Products.Clion, true, "CLion"),

  RIDER("RD", "Rider", GatewayCoreIcons.Icons.Products.Rider, true, "Rider"),

  GOIDE("GO", "GoLand", GatewayCoreIcons.Icons.Products.Goland, true, "GoLand"),

  /**
   * The visibility flag is read from the registry once, when the enum class is initialized.
   */
  FLEET(
    "FLL",
    "Fleet",
    GatewayCoreIcons.Icons.Products.Fleet,
    GatewayCoreRegistry.isDeployFleetEnabled,
    "FleetBackend",
  ),

  RUSTROVER("RR", "RustRover", GatewayCoreIcons.Icons.Products.RustroverEAP, true, "RustRover");

  companion object {
    /** Regex for a product code */
    const val productCodePattern = "[A-Z]{2}"

    /**
     * singleOrNull returns null when no entry has the code or when several do. For example, "PY"
     * gives PYCHARM and "XX" gives null.
     */
    fun fromProductCode(productCode: String) = values().singleOrNull { it.productCode == productCode }

    /**
     * Returns the first entry whose prefix equals the running platform's prefix, or null if none
     * does.
     */
    fun getProduct() = values().find { it.platformPrefix == PlatformUtils.getPlatformPrefix() }
  }
}
