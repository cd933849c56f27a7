/*
 * Holds a request pairing an arn with a map of tags to apply, and a response holding a tags map;
 * every field is nullable.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class TagResourceRequest private constructor(builder: Builder) {
    val arn = builder.arn
    val tags = builder.tags
    class Builder {
        var arn: String? = null
        var tags: Map<String, String>? = null
        fun build() = TagResourceRequest(this)
    }
}

class TagResourceResponse private constructor(builder: Builder) {
    val tags = builder.tags
    class Builder {
        var tags: Map<String, String>? = null
        fun build() = TagResourceResponse(this)
    }
}
