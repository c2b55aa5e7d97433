/*
 * Pairs each outcome with the HTTP status and message text that ExceptionHandler returns when a
 * BaseException carries it.
 */
package kr.torvomex.dataserver.common.model.enumerable

import org.springframework.http.HttpStatus

enum class BaseResponseCode(
    val status: HttpStatus,
    val message : String
) {
    OK(HttpStatus.OK, "Success"),

    /* 400 BAD_REQUEST : default exception */
    BAD_REQUEST(HttpStatus.BAD_REQUEST,"invalid_request"),

    /* 401 UNAUTHORIZED : 유효하지 않은 인증 */
    UNAUTHORIZED(HttpStatus.UNAUTHORIZED, "invalid_token"),
}
