/*
 * Keeps a fixed, in-memory catalogue of sheet-music entries and opens a chosen score in a PDF
 * viewer. The catalogue is built once, on first access, as a mutable list of Qupu values, each
 * carrying an author, a title and a path. loadPdf opens a byte stream from the network or from the
 * app's bundled assets, depending on the path's prefix. It then hands that stream to the given
 * PDFView on the main thread, where the viewer is configured and told to load. Failures the viewer
 * reports end in a short toast, while failures in opening the stream go to the coroutine context's
 * handler.
 */
package com.lorlenor.edll.ui.tabcenterleft

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.jin.quleshuato.R
import com.lorlenor.edll.base.BaseViewModel
import com.lorlenor.xiuzcommonlibrary.utils.ToastUtil
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The held Context has three uses in loadPdf: opening assets, building the scroll handle, and
 * showing the failure toast from a string resource. It is kept for as long as this view model
 * lives.
 */
class CenterLeftViewModel(private val context: Context) : BaseViewModel() {

    /**
     * The list is built on the first read of this property and then reused, so edits made through
     * the mutable list last for the life of this view model. Every entry here has a path starting
     * with "http", so loadPdf fetches each one from the network, never from assets. Several
     * entries have an empty author and a few titles end in a space, and code that displays, groups
     * or compares entries sees these values exactly as written.
     */
    val pianoQupuList by lazy {
        mutableListOf(
            Qupu(author = "莫扎特", name = "小星星变奏曲", path = "http://scores.example/android-static/pdf/3TqoE4dXTnxM.pdf"),
            Qupu(author = "莫扎特", name = "土耳其进行曲", path = "http://scores.example/android-static/pdf/68NdwNQzfZxH.pdf"),
            Qupu(author = "莫扎特", name = "Mozart_Fantasy_in_c,_K_475", path = "http://scores.example/android-static/pdf/5P6m6jpSbbc6.pdf"),
            Qupu(author = "莫扎特", name = "Mozart_Fantasy_in_c,_K_397", path = "http://scores.example/android-static/pdf/GDfhaqXsHiva.pdf"),
            Qupu(author = "莫扎特", name = "Mozart_Fantasy_in_c,_K_282", path = "http://scores.example/android-static/pdf/8PJRVHzG8Szp.pdf"),
            Qupu(author = "莫扎特", name = "Mozart_Fantasy_in_c,_K_330", path = "http://scores.example/android-static/pdf/4naJBJ6Nx64F.pdf"),
            Qupu(author = "莫扎特", name = "Mozart_Fantasy_in_c,_K_457", path = "http://scores.example/android-static/pdf/8N9ZsWvaBdkg.pdf"),
            Qupu(author = "莫扎特", name = "Mozart_Fantasy_in_c,_K_545", path = "http://scores.example/android-static/pdf/3KCNh5mrjYXC.pdf"),
            Qupu(author = "莫扎特", name = "Mozart_Fantasy_in_c,_K_547a", path = "http://scores.example/android-static/pdf/gwkcq5ToSiGw.pdf"),
            Qupu(author = "莫扎特", name = "Mozart_Fantasy_in_c,_K_570", path = "http://scores.example/android-static/pdf/3srhLWUizTw4.pdf"),
            Qupu(author = "莫扎特", name = "Mozart_Variations_on_Ah", path = "http://scores.example/android-static/pdf/3RiV2FaXRvBH.pdf"),
            Qupu(author = "莫什科夫斯基", name = "西班牙随想曲", path = "http://scores.example/android-static/pdf/7zLkQFLwj3os.pdf"),
            Qupu(author = "莫什科夫斯基", name = "Cinque Miniatures Op.28", path = "http://scores.example/android-static/pdf/87gxNYH5phXv.pdf"),
            Qupu(author = "莫什科夫斯基", name = "Deux Morceaux Pour Quatre Mains Op.43", path = "http://scores.example/android-static/pdf/4qXfp9fts825.pdf"),
            Qupu(author = "普朗克", name = "15 Improvisations", path = "http://scores.example/android-static/pdf/6STUHNoehR42.pdf"),
            Qupu(author = "普朗克", name = "拿波里组曲", path = "http://scores.example/android-static/pdf/7anVfoUcBVhv.pdf"),
            Qupu(author = "普朗克", name = "纳泽尔之夜", path = "http://scores.example/android-static/pdf/3zDRDCndyEjK.pdf"),
            Qupu(author = "普朗克", name = "升c小调钢琴协奏曲", path = "http://scores.example/android-static/pdf/8JbaPaMMwNoW.pdf"),
            Qupu(author = "普朗克", name = "Eight Nocturnes", path = "http://scores.example/android-static/pdf/4n6EMcby86Tp.pdf"),
            Qupu(author = "普朗克", name = "Trois Pieces", path = "http://scores.example/android-static/pdf/5b2McREfgccG.pdf"),
            Qupu(author = "巴赫", name = "6首帕蒂塔", path = "http://scores.example/android-static/pdf/7ZTLMecQJtAt.pdf"),
            Qupu(author = "巴赫", name = "F大调第一勃兰登堡协奏曲", path = "http://scores.example/android-static/pdf/6kJj9Mzdur2L.pdf"),
            Qupu(author = "巴赫", name = "Toccata in G Major BWV 910", path = "http://scores.example/android-static/pdf/7wqoWSbranAb.pdf"),
            Qupu(author = "巴赫", name = "Toccata in G Major BWV 911", path = "http://scores.example/android-static/pdf/4KCyKgRvLiK2.pdf"),
            Qupu(author = "巴赫", name = "Toccata in G Major BWV 912", path = "http://scores.example/android-static/pdf/6kvQ6EXiGD6j.pdf"),
            Qupu(author = "巴赫", name = "Toccata in G Major BWV 913", path = "http://scores.example/android-static/pdf/7KyWogifpxLa.pdf"),
            Qupu(author = "巴赫", name = "Toccata in G Major BWV 914", path = "http://scores.example/android-static/pdf/4WGpjsHrHQfd.pdf"),
            Qupu(author = "巴赫", name = "Toccata in G Major BWV 915", path = "http://scores.example/android-static/pdf/ors7Rkijamuh.pdf"),
            Qupu(author = "巴赫", name = "Toccata in G Major BWV 916", path = "http://scores.example/android-static/pdf/6MesJKJwJeZU.pdf"),
            Qupu(author = "肖邦", name = "Deux Nocturns", path = "http://scores.example/android-static/pdf/77GZrTnwDvpz.pdf"),
            Qupu(author = "肖邦", name = "Trois Mazurkas", path = "http://scores.example/android-static/pdf/3rRieVvvngTU.pdf"),
            Qupu(author = "肖邦", name = "Quatre Mazurkas", path = "http://scores.example/android-static/pdf/46vhnX3LNaHs.pdf"),
            Qupu(author = "肖邦", name = "Chopin_Ballade_No1", path = "http://scores.example/android-static/pdf/3dfBPqZyZQXe.pdf"),
            Qupu(author = "肖邦", name = "Chopin_Ballade_No2", path = "http://scores.example/android-static/pdf/4b6QkGNaDw8B.pdf"),
            Qupu(author = "肖邦", name = "Chopin_Ballade_No3", path = "http://scores.example/android-static/pdf/6MwZEWvEgF9A.pdf"),
            Qupu(author = "肖邦", name = "Chopin_Ballade_No4", path = "http://scores.example/android-static/pdf/83rHcJq9TW9C.pdf"),
            Qupu(author = "肖邦", name = "Chopin_Barcarole_Op_60", path = "http://scores.example/android-static/pdf/4FdH4Edk67xX.pdf"),
            Qupu(author = "肖邦", name = "Chopin_Barcarole_Op_57", path = "http://scores.example/android-static/pdf/8DXp9HddkPSm.pdf"),
            Qupu(author = "肖邦", name = "Chopin_Contredanse", path = "http://scores.example/android-static/pdf/7SLvpxgVctS4.pdf"),
            Qupu(author = "肖邦", name = "Chopin_Barcarole_Op_72", path = "http://scores.example/android-static/pdf/5NcGje7KPrJw.pdf"),
            Qupu(author = "肖邦", name = "Chopin_OP10_1", path = "http://scores.example/android-static/pdf/6zRK3PY3Fef9.pdf"),
            Qupu(author = "肖邦", name = "f小调夜曲", path = "http://scores.example/android-static/pdf/7xpJ6JS8aRh5.pdf"),
            Qupu(author = "", name = "那女孩对我说", path = "http://scores.example/android-static/pdf/7wQTwYbNMoij.pdf"),
            Qupu(author = "", name = "E小调前奏曲", path = "http://scores.example/android-static/pdf/62DqnhLsUDYW.pdf"),
            Qupu(author = "", name = "f大调二部创意曲", path = "http://scores.example/android-static/pdf/7fAwzLw58QkK.pdf"),
            Qupu(author = "", name = "river flows in you", path = "http://scores.example/android-static/pdf/4b5Dsua8F9mB.pdf"),
            Qupu(author = "", name = "安静 ", path = "http://scores.example/android-static/pdf/4Wwk4M6cNaFe.pdf"),
            Qupu(author = "巴赫", name = "C大调赋格 ", path = "http://scores.example/android-static/pdf/qPogghtoqniH.pdf"),
            Qupu(author = "", name = "虫儿飞 ", path = "http://scores.example/android-static/pdf/3a6zGHcDn5jJ.pdf"),
            Qupu(author = "葛清", name = "第十钢琴奏鸣曲", path = "http://scores.example/android-static/pdf/kfRukxuX2wf3.pdf"),
            Qupu(author = "", name = "冻结", path = "http://scores.example/android-static/pdf/7WkpfwftJMPk.pdf"),
            Qupu(author = "", name = "风吹麦浪", path = "http://scores.example/android-static/pdf/3vZWhdey3jsx.pdf"),
            Qupu(author = "", name = "枫", path = "http://scores.example/android-static/pdf/7ga62Zd9yyjc.pdf"),
            Qupu(author = "凤凰传奇", name = "荷塘月色", path = "http://scores.example/android-static/pdf/85VdzLsLfbxk.pdf"),
            Qupu(author = "", name = "火红的萨日朗", path = "http://scores.example/android-static/pdf/7Zs2bHABvFNk.pdf"),
            Qupu(author = "", name = "梁祝·春雨江南", path = "http://scores.example/android-static/pdf/6NxUnC2Yhbpy.pdf"),
            Qupu(author = "", name = "那些你很冒险的梦", path = "http://scores.example/android-static/pdf/3QExCdyRqVAf.pdf"),
            Qupu(author = "", name = "七里香", path = "http://scores.example/android-static/pdf/8jqhetsJfAAW.pdf"),
            Qupu(author = "周杰伦", name = "青花瓷", path = "http://scores.example/android-static/pdf/3eP3SAnkpGK7.pdf"),
            Qupu(author = "", name = "秋日私语C调", path = "http://scores.example/android-static/pdf/7xE2LHxSPFzV.pdf"),
            Qupu(author = "鸠玖版", name = "说好的幸福呢", path = "http://scores.example/android-static/pdf/48nTyAaEzB3k.pdf"),
            Qupu(author = "", name = "同桌的你", path = "http://scores.example/android-static/pdf/3NzixiUFQWp9.pdf"),
            Qupu(author = "", name = "我愿意平凡的陪在你身旁", path = "http://scores.example/android-static/pdf/6ehDQXA8SgS8.pdf"),
            Qupu(author = "", name = "下雨时你会想起谁", path = "http://scores.example/android-static/pdf/4dRgiP6YmfxY.pdf"),
            Qupu(author = "", name = "一百万个可能", path = "http://scores.example/android-static/pdf/4aszwtVAZEEz.pdf")
        )
    }

    /**
     * This returns at once, because the work runs in a coroutine on viewModelScope, which is
     * cancelled when the view model is cleared. path may be a full URL or an asset-relative name.
     * pdfView is driven directly in the main-thread step, so it must still be usable when that
     * step runs.
     */
    fun loadPdf(pdfView: PDFView, path: String) {
        // Exceptions thrown while opening the stream, such as a malformed URL, a refused
        // connection or a missing asset, are not caught here. They end the coroutine and reach
        // handler, and no toast is shown for them.
        viewModelScope.launch(handler) {
            val inputStream: InputStream = if (path.startsWith("http")) {
                // The connection is made here, so network errors surface in this coroutine, and
                // the body is consumed later by the viewer through fromStream.
                URL(path).openStream()
            } else {
                // path is resolved relative to the app's assets folder, and an unknown name throws
                // at this call.
                context.assets.open(path)
            }
            // The viewer is set up on the main thread, as views are; it decodes on its own thread
            withContext(Dispatchers.Main) {
                // The stream is handed over unread, and this method never closes it. Annotations
                // are drawn, a draggable scroll handle is attached, and FitPolicy.BOTH scales each
                // page to fit both the width and the height of the view. Nothing is rendered until
                // load() is called at the end of the chain.
                pdfView.fromStream(inputStream)
                    .enableAnnotationRendering(true)
                    .scrollHandle(DefaultScrollHandle(context))
                    .pageFitPolicy(FitPolicy.BOTH)
                    .onError {
                        // This runs when the viewer reports a failure while reading or decoding
                        // the stream after load(), and it shows the load_fail string briefly.
                        ToastUtil.showToastShort(context, context.getString(R.string.load_fail))
                    }
                    .load()
            }
        }
    }
}
