package kr.torvomex.dataserver.common.util

/**
 * Has no members, so there is nothing here to instantiate for.
 */
class Util {

}
