/*
 * The request and the response each carry one nullable arn set through a Builder; the request's
 * arn becomes the body's Arn field when present.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class DeleteNotificationRuleRequest private constructor(builder: Builder) {
    val arn = builder.arn
    class Builder {
        var arn: String? = null
        fun build() = DeleteNotificationRuleRequest(this)
    }
}

class DeleteNotificationRuleResponse private constructor(builder: Builder) {
    val arn = builder.arn
    class Builder {
        var arn: String? = null
        fun build() = DeleteNotificationRuleResponse(this)
    }
}
