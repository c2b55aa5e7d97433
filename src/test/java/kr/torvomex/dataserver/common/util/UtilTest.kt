/*
 * Checks that getDouble turns a Double, an Int or a numeric String into a Double and keeps null as
 * null.
 */
package kr.torvomex.dataserver.common.util

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class UtilTest {
    @Test
    fun `getDouble takes a Double, an Int, a numeric String or null`() {
        assertEquals(7.5, 7.5.getDouble())
        assertEquals(3.0, 3.getDouble())
        assertEquals(2.1, "2.1".getDouble())
        assertNull(null.getDouble())
    }
}
