/** Stand-in for PageTransformerHelp's AlphaAndScalePageTransformer (not available here): a card pager's page transformer. */
package com.ocnyang.pagetransformerhelp.cardtransformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

/** Fades and shrinks each page by its distance from the centre, so the current card stands out. */
class AlphaAndScalePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val distance = min(abs(position), 1f)
        val scale = 1f - distance * (1f - MIN_SCALE)
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - distance * (1f - MIN_ALPHA)
    }

    private companion object {
        const val MIN_SCALE = 0.85f
        const val MIN_ALPHA = 0.5f
    }
}
