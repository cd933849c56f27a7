/*
 * Holds an update request whose fields mirror the creation request without resource, tags or
 * token, plus the arn of the rule to change. The response has no fields.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class UpdateNotificationRuleRequest private constructor(builder: Builder) {
    val arn = builder.arn
    val name = builder.name
    val status = builder.status
    val eventTypeIds = builder.eventTypeIds
    /**
     * Takes input Target objects, not the TargetSummary type that describe returns.
     */
    val targets = builder.targets
    val detailType = builder.detailType
    class Builder {
        var arn: String? = null
        var name: String? = null
        var status: NotificationRuleStatus? = null
        var eventTypeIds: List<String>? = null
        var targets: List<Target>? = null
        var detailType: DetailType? = null
        fun build() = UpdateNotificationRuleRequest(this)
    }
}

class UpdateNotificationRuleResponse private constructor(builder: Builder) {
    class Builder {
        fun build() = UpdateNotificationRuleResponse(this)
    }
}
