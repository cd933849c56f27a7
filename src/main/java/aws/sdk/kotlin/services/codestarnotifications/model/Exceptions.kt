/*
 * Errors the service can report, all sharing one open base type so callers can catch them
 * together. The base takes an optional message and cause. Each specific error is created only
 * through its Builder and exposes the builder's message by overriding message. The base is
 * constructed with neither argument, so cause is always null for the specific errors.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

import aws.sdk.kotlin.runtime.http.AwsServiceException

/**
 * The response deserializers also throw this type directly, for error codes they do not recognise
 * and for error bodies they cannot parse; in the second case the parse failure becomes the cause.
 */
open class CodestarNotificationsException(message: String? = null, cause: Throwable? = null) : AwsServiceException(message, cause)

class AccessDeniedException private constructor(builder: Builder) : CodestarNotificationsException() {
    /**
     * The builder's message is read once at construction, so it cannot change after build(); a
     * null stays null.
     */
    override val message = builder.message
    class Builder {
        var message: String? = null
        fun build() = AccessDeniedException(this)
    }
}

class ConcurrentModificationException private constructor(builder: Builder) : CodestarNotificationsException() {
    override val message = builder.message
    class Builder {
        var message: String? = null
        fun build() = ConcurrentModificationException(this)
    }
}

class ConfigurationException private constructor(builder: Builder) : CodestarNotificationsException() {
    override val message = builder.message
    class Builder {
        var message: String? = null
        fun build() = ConfigurationException(this)
    }
}

class InvalidNextTokenException private constructor(builder: Builder) : CodestarNotificationsException() {
    override val message = builder.message
    class Builder {
        var message: String? = null
        fun build() = InvalidNextTokenException(this)
    }
}

class LimitExceededException private constructor(builder: Builder) : CodestarNotificationsException() {
    override val message = builder.message
    class Builder {
        var message: String? = null
        fun build() = LimitExceededException(this)
    }
}

class ResourceAlreadyExistsException private constructor(builder: Builder) : CodestarNotificationsException() {
    override val message = builder.message
    class Builder {
        var message: String? = null
        fun build() = ResourceAlreadyExistsException(this)
    }
}

class ResourceNotFoundException private constructor(builder: Builder) : CodestarNotificationsException() {
    override val message = builder.message
    class Builder {
        var message: String? = null
        fun build() = ResourceNotFoundException(this)
    }
}

class ValidationException private constructor(builder: Builder) : CodestarNotificationsException() {
    override val message = builder.message
    class Builder {
        var message: String? = null
        fun build() = ValidationException(this)
    }
}
