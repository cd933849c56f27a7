/*
 * Holds a request listing the tag keys to remove from the resource named by arn; the response has
 * no fields and is only ever built.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class UntagResourceRequest private constructor(builder: Builder) {
    val arn = builder.arn
    val tagKeys = builder.tagKeys
    class Builder {
        var arn: String? = null
        var tagKeys: List<String>? = null
        fun build() = UntagResourceRequest(this)
    }
}

class UntagResourceResponse private constructor(builder: Builder) {
    class Builder {
        fun build() = UntagResourceResponse(this)
    }
}
