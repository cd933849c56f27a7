/*
 * Paged listing shapes: the request carries optional filters, a continuation token and a page
 * size, and the response returns event type summaries plus a token.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class ListEventTypesRequest private constructor(builder: Builder) {
    val filters = builder.filters
    val nextToken = builder.nextToken
    val maxResults = builder.maxResults
    class Builder {
        var filters: List<ListEventTypesFilter>? = null
        var nextToken: String? = null
        /**
         * maxResults is a non-null Int that is 0 when unset.
         */
        var maxResults: Int = 0
        fun build() = ListEventTypesRequest(this)
    }
}

class ListEventTypesResponse private constructor(builder: Builder) {
    val eventTypes = builder.eventTypes
    val nextToken = builder.nextToken
    class Builder {
        var eventTypes: List<EventTypeSummary>? = null
        var nextToken: String? = null
        fun build() = ListEventTypesResponse(this)
    }
}
