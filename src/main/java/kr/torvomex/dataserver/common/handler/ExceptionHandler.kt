/*
 * Turns exceptions raised while handling requests into JSON error replies. For a BaseException,
 * the HTTP status and error text come from its response code. For an unreadable request body, the
 * reply is 400 with the parser's message. Each handler logs the exception message before replying.
 */
package kr.torvomex.dataserver.common.handler

import kr.torvomex.dataserver.common.exception.BaseException
import kr.torvomex.dataserver.common.response.ErrorResponseBody
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.HttpMessageNotReadableException
import org.springframework.web.bind.annotation.RestControllerAdvice

@RestControllerAdvice
class ExceptionHandler {
    private val logger: Logger = LoggerFactory.getLogger(javaClass)

    /**
     * Both the reply status and the text come from the enum entry, so BAD_REQUEST yields status
     * 400 with error "invalid_request".
     */
    @org.springframework.web.bind.annotation.ExceptionHandler(BaseException::class)
    protected fun handleBaseException(e: BaseException) : ResponseEntity<ErrorResponseBody> {
        logger.error(e.message)
        return ResponseEntity
            .status(e.baseResponseCode.status)
            .body(
                ErrorResponseBody(
                    statusCode = e.baseResponseCode.status.value(),
                    error = e.baseResponseCode.message
                )
            )
    }

    /**
     * Spring's message converters raise this when a request body cannot be read, such as malformed
     * JSON.
     */
    @org.springframework.web.bind.annotation.ExceptionHandler(HttpMessageNotReadableException::class)
    protected fun handleRequestParseException(e: HttpMessageNotReadableException) : ResponseEntity<ErrorResponseBody> {
        logger.error(e.message)
        return ResponseEntity
            .status(HttpStatus.BAD_REQUEST)
            .body(
                ErrorResponseBody(
                    statusCode = HttpStatus.BAD_REQUEST.value(),
                    error = e.message.toString()
                )
            )
    }

}
