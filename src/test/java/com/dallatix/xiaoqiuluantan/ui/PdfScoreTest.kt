package com.dallatix.xiaoqiuluantan.ui

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dallatix.xiaoqiuluantan.MainActivity
import com.dallatix.xiaoqiuluantan.R
import com.dallatix.xiaoqiuluantan.ui.JiqiaoFragment.JiqiaoFragment
import com.dallatix.xiaoqiuluantan.ui.JiqiaoFragment.PdfActivity
import com.lorlenor.edll.ui.tabcenterleft.CenterLeftViewModel
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PdfScoreTest {
    @After
    fun tearDown() = stopKoin()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun pdf(intent: Intent) = Robolectric.buildActivity(PdfActivity::class.java, intent).setup().get()

    private fun pdf(path: String) = pdf(Intent().putExtra("path", path).putExtra("name", "x"))

    @Test
    fun scoresFromTheGridOpenTheirPages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.supportFragmentManager.fragments.filterIsInstance<JiqiaoFragment>().single().binding.rclQupu
        val opened = (0..1).map {
            grid.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            pdf(shadowOf(main).nextStartedActivity)
        }
        waitFor { opened.all { it.binding.pdfView.pageCount > 0 } }
        val names = CenterLeftViewModel(main).pianoQupuList.take(2).map { it.name }
        assertEquals(names, opened.map { it.binding.gename.text.toString() })
        assertEquals(listOf(1, 2), opened.map { it.binding.pdfView.pageCount })
        val loads = ViewModelProvider(opened[0]).get(CenterLeftViewModel::class.java).viewModelScope.coroutineContext.job
        waitFor { loads.children.none() }
        assertTrue("the load has ended", loads.children.none())
        opened[0].binding.back.performClick()
        assertTrue(opened[0].isFinishing)
    }

    @Test
    fun badDocumentShowsTheToastAndMissingScoreKeepsTheAppRunning() {
        pdf("litepal.xml")
        val context = RuntimeEnvironment.getApplication()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast())

        val missing = pdf("http://scores.example/android-static/pdf/none.pdf")
        val model = ViewModelProvider(missing).get(CenterLeftViewModel::class.java)
        waitFor { model.messageLiveData.value != null }
        assertTrue(model.messageLiveData.value!!.contains("none.pdf"))
        assertFalse(missing.isFinishing)
        assertEquals(0, missing.binding.pdfView.pageCount)
    }
}
