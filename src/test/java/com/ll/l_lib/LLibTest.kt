package com.ll.l_lib

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.executor.*
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonSyntaxException
import com.ll.l_lib.base.*
import com.ll.l_lib.extension.*
import com.ll.l_lib.net.VideoService
import com.ll.l_lib.network.VideoNetworkService
import com.ll.l_lib.room.database.VideoDataBase
import com.ll.l_lib.room.entity.*
import com.ll.l_lib.ui.AgreementActivity
import com.ll.l_lib.utils.ExceptionUtil
import com.ll.l_lib.utils.MMKVUtils
import com.lorlenor.edll.base.BaseViewModel
import com.lorlenor.edll.module.videoModule
import com.tencent.mmkv.MMKV
import com.zackratos.ultimatebarx.library.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.library.addStatusBarTopPadding
import com.zackratos.ultimatebarx.library.getStatusBarHeight
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import java.io.File
import java.net.*

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class LLibTest {
    private val app = RuntimeEnvironment.getApplication()
    private val host by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun agreementPagesLoadThePolicyOfTheApp() {
        AppInfo.appName = "乐曲"
        AppInfo.appCompany = "样例"
        for (page in listOf("隐私政策" to "currencyPrivacyPolicy1", "用户协议" to "userAgreement1")) {
            if (page.first == "隐私政策") AgreementActivity.startToyszc(host) else AgreementActivity.startToyhxy(host)
            val intent = shadowOf(host).nextStartedActivity
            val a = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
            val web = a.findViewById<WebView>(R.id.web_view)
            assertEquals(page.first, a.findViewById<TextView>(R.id.arg_title).text)
            assertTrue(shadowOf(web).lastLoadedUrl.contains(page.second + ".html?appName=乐曲&corporateName=样例&"))
            val loading = ShadowDialog.getLatestDialog()
            assertTrue(loading.isShowing)
            shadowOf(web).webChromeClient.onProgressChanged(web, 100)
            assertFalse(loading.isShowing)
            a.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).getChildAt(0).performClick()
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun roomStoreReplacesAndLiveDataFollows() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(r: Runnable) = r.run()
            override fun postToMainThread(r: Runnable) = r.run()
            override fun isMainThread() = true
        })
        val dao = VideoDataBase.getInstance().dao()
        fun video(vid: String, title: String) = Video(vid, "p", title, "d", "u", "b", 1, "img", 3, 0)
        dao.insert(video("v1", "一"), video("v2", "二"))
        dao.insert(video("v1", "新"))
        assertEquals(listOf("新", "二"), dao.getList("p")!!.sortedBy { it.vid }.map { it.title })
        assertTrue(dao.getList("q")!!.isEmpty())

        val list = dao.getLikeList().apply { observeForever {} }
        val a = dao.getLikeByPid("a").apply { observeForever {} }
        dao.insertLike(VideoLike("a", "A", 0), VideoLike("b", "B", 1))
        assertEquals(listOf("b", "a"), list.value!!.map { it.pid })
        dao.insertLike(VideoLike("a", "A2", 0))
        assertEquals(VideoLike("a", "A2", 0), a.value)
        dao.updateVideoLike(VideoLike("a", "A2", 5))
        assertEquals(listOf("a", "b"), list.value!!.map { it.pid })
        assertEquals(VideoLike("a", "A2", 5), a.value)
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    private fun toast(): String = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun videoService() = runBlocking {
        val list = VideoNetworkService.api.getVideoList("iqy_a_19rrhaxgql").data!!
        assertEquals(list.total, list.search_lists!!.size)
        assertTrue(VideoNetworkService.api.getVideoUrl(list.search_lists!![0].vid).data!!.endsWith(".avi"))
        val koinApi = koinApplication { modules(videoModule) }.koin.get<VideoService>()
        assertEquals(200, koinApi.getVideoUrl(list.search_lists!![0].vid).code)
        assertEquals(404, (runCatching { koinApi.getVideoUrl("none") }.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun errorToasts() {
        Utils.init(app)
        val missing = HttpException(retrofit2.Response.error<Any>(404, okhttp3.ResponseBody.create(null, "")))
        val errors = listOf(missing to "请求错误", SocketTimeoutException() to "超时", UnknownHostException() to "没网",
            JsonSyntaxException("x") to "格式不对", IllegalStateException("坏") to "IllegalStateException：坏")
        for ((e, text) in errors) {
            ExceptionUtil.catchException(e); idle()
            assertEquals(text, toast())
        }
        for ((code, text) in listOf(503 to "服务器错误", 302 to "反正就是请求错误", 200 to "反正就是请求错误")) {
            ExceptionUtil.catchHttpException(code); idle()
            assertEquals(text, toast())
        }
    }

    @Test
    fun mmkvIsTheDefaultStore() = assertSame(MMKV.defaultMMKV(), MMKVUtils.getmmkv())

    @Test
    fun extensions() {
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        assertTrue(app.statusBarHeight > 0)
        assertEquals(app.statusBarHeight, fragment.statusHeight)
        assertEquals(app.getStatusBarHeight(), app.statusBarHeight)
        assertEquals("DCIM/a.mp4", "/storage/emulated/0/DCIM/a.mp4".toReadPath())
        assertEquals(20 * app.resources.displayMetrics.density, app.dp2px(20f), 0.01f)
        assertEquals(R.mipmap.btn_fh, app.getResourceId("btn_fh", "mipmap"))

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs()
        assertTrue(app.cameraDir.endsWith("/DCIM/Camera"))
        val created = app.createFile("mp4")
        assertTrue(created.exists() && created.name.startsWith("picsew_") && created.parent == app.cameraDir)
        val source = File(app.cacheDir, "clip.mp4").apply { writeText("x") }
        assertEquals(app.cameraDir + "/picsew_clip.mp4", app.moveFile(source.path))
        assertFalse(source.exists())
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).broadcastIntents.last().action)
        val image = ImageView(host).apply { layoutParams = ViewGroup.LayoutParams(50, 50) }
        image.loadImg(R.mipmap.btn_fh)
        for (i in 0..100) { if (image.drawable != null) break; Thread.sleep(50); idle() }
        assertNotNull(image.drawable)
    }

    @Test
    fun barPaddingAndViewVisibility() {
        val view = View(host).apply { layoutParams = ViewGroup.LayoutParams(10, 100) }
        view.addStatusBarTopPadding()
        view.addNavigationBarBottomPadding()
        assertEquals(app.statusBarHeight, view.paddingTop)
        assertTrue(view.paddingBottom > 0)
        assertEquals(100 + view.paddingTop + view.paddingBottom, view.layoutParams.height)
        view.hide(); assertEquals(View.GONE, view.visibility)
        view.invisible(); assertEquals(View.INVISIBLE, view.visibility)
        view.show(); assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun baseViewModelPostsErrors() = runBlocking {
        val vm = object : BaseViewModel() {}
        for ((e, text) in listOf(SocketTimeoutException() to "网络超时", IllegalStateException("失败") to "失败")) {
            vm.launch { throw e }.join()
            idle()
            assertEquals(text, vm.messageLiveData.value)
            assertEquals(false, vm.loadingLiveData.value)
        }
    }
}
