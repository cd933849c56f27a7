/*
 * Nested shapes shared by the request and response types. Target is the input form of a delivery
 * target and appears in the create, subscribe and update requests. TargetSummary is the output
 * form, which adds a parsed TargetStatus; targetType stays a plain string in both.
 * EventTypeSummary and NotificationRuleSummary are filled from replies. Each of the three filter
 * types pairs a name from its own enum with a free-form string value.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class Target private constructor(builder: Builder) {
    val targetType = builder.targetType
    val targetAddress = builder.targetAddress
    class Builder {
        var targetType: String? = null
        var targetAddress: String? = null
        fun build() = Target(this)
    }
}

/**
 * deserializeTargetSummaryDocument builds this type and fills only the fields present in the JSON
 * object.
 */
class TargetSummary private constructor(builder: Builder) {
    val targetAddress = builder.targetAddress
    val targetType = builder.targetType
    val targetStatus = builder.targetStatus
    class Builder {
        var targetAddress: String? = null
        var targetType: String? = null
        var targetStatus: TargetStatus? = null
        fun build() = TargetSummary(this)
    }
}

class EventTypeSummary private constructor(builder: Builder) {
    val eventTypeId = builder.eventTypeId
    val serviceName = builder.serviceName
    val eventTypeName = builder.eventTypeName
    val resourceType = builder.resourceType
    class Builder {
        var eventTypeId: String? = null
        var serviceName: String? = null
        var eventTypeName: String? = null
        var resourceType: String? = null
        fun build() = EventTypeSummary(this)
    }
}

class NotificationRuleSummary private constructor(builder: Builder) {
    val id = builder.id
    val arn = builder.arn
    class Builder {
        var id: String? = null
        var arn: String? = null
        fun build() = NotificationRuleSummary(this)
    }
}

/**
 * The filter's name goes on the wire as its enum name through value; neither the name nor the
 * value is required by this type.
 */
class ListEventTypesFilter private constructor(builder: Builder) {
    val name = builder.name
    val value = builder.value
    class Builder {
        var name: ListEventTypesFilterName? = null
        var value: String? = null
        fun build() = ListEventTypesFilter(this)
    }
}

class ListNotificationRulesFilter private constructor(builder: Builder) {
    val name = builder.name
    val value = builder.value
    class Builder {
        var name: ListNotificationRulesFilterName? = null
        var value: String? = null
        fun build() = ListNotificationRulesFilter(this)
    }
}

class ListTargetsFilter private constructor(builder: Builder) {
    val name = builder.name
    val value = builder.value
    class Builder {
        var name: ListTargetsFilterName? = null
        var value: String? = null
        fun build() = ListTargetsFilter(this)
    }
}
