package circlet.common.permissions

import circlet.features.Blogs
import circlet.platform.api.permissions.UniqueRightCode

/**
 * The rights on comments to blog articles (the blog chat's rights in ChatRights.kt and the
 * reactions service name them); viewing the comments is the one the others depend on.
 */
@Blogs
object ViewArticleComments : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Articles.Comments.View"),
    name = "View article comments",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    licenseFeature = OptionalFeature.BLOGS
), GlobalRight

/**
 * Seeing who takes part in comment threads; it lists viewing the comments as a dependency, so that
 * right comes with it in grantedRights.
 */
@Blogs
object ViewArticleCommentsParticipants : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Articles.Comments.ViewParticipants"),
    name = "View participants in article comment threads",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewArticleComments),
    licenseFeature = OptionalFeature.BLOGS
), GlobalRight

/**
 * Seeing reactions to comments depends on viewing the comments, like the participants right.
 */
@Blogs
object ViewReactionsToArticleComments : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Articles.Comments.ViewReactions"),
    name = "View reactions to article comments",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewArticleComments),
    licenseFeature = OptionalFeature.BLOGS
), GlobalRight

/**
 * Adding reactions implies seeing them. Its flags name Member alone, not App, unlike every other
 * comment right here.
 */
@Blogs
object AddReactionsToArticleComments : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Articles.Comments.AddReactions"),
    name = "Add reactions to article comments",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member),
    rightImplies = listOf(ViewReactionsToArticleComments),
    licenseFeature = OptionalFeature.BLOGS
), GlobalRight

/**
 * Posting comments implies viewing them, so a grant of posting brings viewing along through
 * grantedRights.
 */
@Blogs
object PostArticleComments : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Articles.Comments.Post"),
    name = "Post comments to articles",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    rightImplies = listOf(ViewArticleComments),
    licenseFeature = OptionalFeature.BLOGS
), GlobalRight
