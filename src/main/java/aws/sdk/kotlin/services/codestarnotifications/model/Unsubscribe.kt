/*
 * Holds a request naming a rule arn and a target address to detach, and a response carrying an
 * arn; every field is nullable and set through a Builder.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class UnsubscribeRequest private constructor(builder: Builder) {
    val arn = builder.arn
    val targetAddress = builder.targetAddress
    class Builder {
        var arn: String? = null
        var targetAddress: String? = null
        fun build() = UnsubscribeRequest(this)
    }
}

class UnsubscribeResponse private constructor(builder: Builder) {
    val arn = builder.arn
    class Builder {
        var arn: String? = null
        fun build() = UnsubscribeResponse(this)
    }
}
