/*
 * Launches MainActivity and checks that its nav host uses nav_graph and shows home as the first
 * destination.
 */
package com.alrovik

import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun mainActivityShowsItsStartDestination() {
        launch()
        assertEquals(R.id.home, host.navController.currentDestination?.id)
        assertEquals(R.id.nav_graph, host.navController.graph.id)
    }
}
