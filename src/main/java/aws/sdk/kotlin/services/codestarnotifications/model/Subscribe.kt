/*
 * Holds the request and response for attaching one target to a rule. The request carries the rule
 * arn, a single Target and an optional client request token, and the response returns an arn.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class SubscribeRequest private constructor(builder: Builder) {
    val arn = builder.arn
    val target = builder.target
    val clientRequestToken = builder.clientRequestToken
    class Builder {
        var arn: String? = null
        var target: Target? = null
        var clientRequestToken: String? = null
        fun build() = SubscribeRequest(this)
    }
}

class SubscribeResponse private constructor(builder: Builder) {
    val arn = builder.arn
    class Builder {
        var arn: String? = null
        fun build() = SubscribeResponse(this)
    }
}
