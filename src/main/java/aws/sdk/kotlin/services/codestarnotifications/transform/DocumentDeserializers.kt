/*
 * Parses single nested JSON objects into model summaries; the describe parser, for example, calls
 * the target version once for each non-null list element. Each function reads from the
 * deserializer it is given, fills a fresh builder key by key and returns the built object once the
 * object ends.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.NotificationRuleSummary
import aws.sdk.kotlin.services.codestarnotifications.model.TargetStatus
import aws.sdk.kotlin.services.codestarnotifications.model.TargetSummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Fields missing from the object stay null; a summary with neither Arn nor Id is still returned.
 */
internal fun deserializeNotificationRuleSummaryDocument(deserializer: Deserializer): NotificationRuleSummary {
    val builder = NotificationRuleSummary.Builder()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(ID_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                // null marks the end of this object; unknown keys go through skipValue so the
                // stream stays aligned for the caller.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}

/**
 * Key order in the JSON does not matter; each recognised key sets one builder field, and a
 * repeated key keeps the last value.
 */
internal fun deserializeTargetSummaryDocument(deserializer: Deserializer): TargetSummary {
    val builder = TargetSummary.Builder()
    val TARGETADDRESS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TargetAddress"))
    val TARGETSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TargetStatus"))
    val TARGETTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TargetType"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TARGETADDRESS_DESCRIPTOR)
        field(TARGETSTATUS_DESCRIPTOR)
        field(TARGETTYPE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                TARGETADDRESS_DESCRIPTOR.index -> builder.targetAddress = deserializeString()
                // The status must be an exact TargetStatus name such as "PENDING"; any other
                // string makes valueOf throw IllegalArgumentException and aborts the enclosing
                // parse.
                TARGETSTATUS_DESCRIPTOR.index -> builder.targetStatus = TargetStatus.valueOf(deserializeString())
                TARGETTYPE_DESCRIPTOR.index -> builder.targetType = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
