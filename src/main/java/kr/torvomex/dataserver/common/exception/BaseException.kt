/*
 * Unchecked exception that carries the response code used to build its error reply.
 */
package kr.torvomex.dataserver.common.exception

import kr.torvomex.dataserver.common.model.enumerable.BaseResponseCode

class BaseException(
    val baseResponseCode : BaseResponseCode
) : RuntimeException()
