/*
 * Holds the request and response for creating a notification rule. Each is built through a Builder
 * whose values are read into read-only properties when build() runs.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class CreateNotificationRuleRequest private constructor(builder: Builder) {
    val name = builder.name
    val eventTypeIds = builder.eventTypeIds
    val resource = builder.resource
    val targets = builder.targets
    val detailType = builder.detailType
    /**
     * Every field may be left null, and nothing in this type checks for required values.
     */
    val clientRequestToken = builder.clientRequestToken
    val tags = builder.tags
    val status = builder.status
    class Builder {
        var name: String? = null
        var eventTypeIds: List<String>? = null
        var resource: String? = null
        var targets: List<Target>? = null
        var detailType: DetailType? = null
        var clientRequestToken: String? = null
        var tags: Map<String, String>? = null
        var status: NotificationRuleStatus? = null
        fun build() = CreateNotificationRuleRequest(this)
    }
}

class CreateNotificationRuleResponse private constructor(builder: Builder) {
    val arn = builder.arn
    class Builder {
        var arn: String? = null
        fun build() = CreateNotificationRuleResponse(this)
    }
}
