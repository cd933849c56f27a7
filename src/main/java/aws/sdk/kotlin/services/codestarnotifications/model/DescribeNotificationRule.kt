/*
 * Holds the request naming a rule by arn, and the response that the describe deserializer fills
 * field by field from the JSON reply.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class DescribeNotificationRuleRequest private constructor(builder: Builder) {
    val arn = builder.arn
    class Builder {
        var arn: String? = null
        fun build() = DescribeNotificationRuleRequest(this)
    }
}

/**
 * A field absent from the reply stays null; eventTypes and targets use summary types rather than
 * the Target input shape, and status and detailType arrive already parsed into enums.
 */
class DescribeNotificationRuleResponse private constructor(builder: Builder) {
    val arn = builder.arn
    val name = builder.name
    val eventTypes = builder.eventTypes
    val resource = builder.resource
    val targets = builder.targets
    val detailType = builder.detailType
    val createdBy = builder.createdBy
    val status = builder.status
    val tags = builder.tags
    class Builder {
        var arn: String? = null
        var name: String? = null
        var eventTypes: List<EventTypeSummary>? = null
        var resource: String? = null
        var targets: List<TargetSummary>? = null
        var detailType: DetailType? = null
        var createdBy: String? = null
        var status: NotificationRuleStatus? = null
        var tags: Map<String, String>? = null
        fun build() = DescribeNotificationRuleResponse(this)
    }
}
