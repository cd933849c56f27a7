/*
 * Holds a request naming a resource by arn, and a response holding its tags as a nullable
 * string-to-string map; both are built through Builders.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class ListTagsForResourceRequest private constructor(builder: Builder) {
    val arn = builder.arn
    class Builder {
        var arn: String? = null
        fun build() = ListTagsForResourceRequest(this)
    }
}

class ListTagsForResourceResponse private constructor(builder: Builder) {
    val tags = builder.tags
    class Builder {
        var tags: Map<String, String>? = null
        fun build() = ListTagsForResourceResponse(this)
    }
}
