/*
 * Closed sets of wire strings, each modelled as an enum whose value is the constant's own name.
 * Deserializers go the other way with valueOf, which matches case exactly: "ACTIVE" maps to
 * TargetStatus.ACTIVE, while "active" throws.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

/** Each value goes on the wire as its name. */
enum class DetailType {
    BASIC, FULL;

    val value: String get() = name
}

enum class NotificationRuleStatus {
    ENABLED, DISABLED;

    val value: String get() = name
}

enum class ListEventTypesFilterName {
    RESOURCE_TYPE, SERVICE_NAME;

    val value: String get() = name
}

enum class ListNotificationRulesFilterName {
    EVENT_TYPE_ID, CREATED_BY, RESOURCE, TARGET_ADDRESS;

    val value: String get() = name
}

enum class ListTargetsFilterName {
    TARGET_TYPE, TARGET_ADDRESS, TARGET_STATUS;

    val value: String get() = name
}

enum class TargetStatus {
    PENDING, ACTIVE, UNREACHABLE, INACTIVE, DEACTIVATED;

    val value: String get() = name
}
