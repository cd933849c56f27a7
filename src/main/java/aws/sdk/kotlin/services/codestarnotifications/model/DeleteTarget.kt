/*
 * Holds a request with a target address and a flag, plus a response with no fields;
 * forceUnsubscribeAll is non-null and is false unless the Builder sets it.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class DeleteTargetRequest private constructor(builder: Builder) {
    val targetAddress = builder.targetAddress
    val forceUnsubscribeAll = builder.forceUnsubscribeAll
    class Builder {
        var targetAddress: String? = null
        var forceUnsubscribeAll: Boolean = false
        fun build() = DeleteTargetRequest(this)
    }
}

class DeleteTargetResponse private constructor(builder: Builder) {
    class Builder {
        fun build() = DeleteTargetResponse(this)
    }
}
