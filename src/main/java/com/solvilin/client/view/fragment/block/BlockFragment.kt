/*
 * Acts as a fragment with no view (onCreateView returns null) that turns BlockModuleViewModel
 * LiveData into plain callbacks. A caller registers a completion through setUpCall or
 * getContentList. setUpViewModel fetches the fragment-scoped view model and attaches three
 * observers, using the activity as lifecycle owner, so the fragment must be attached before either
 * call. Results flow from the view model's LiveData into the matching observer, which passes them
 * to the stored callback. Errors become empty results, so a waiting callback still runs.
 */
package com.solvilin.client.view.fragment.block

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.block.BlockModuleViewModel
import java.util.ArrayList
import java.util.HashMap
import kotlin.Pair

open class BlockFragment : Fragment() {
    /**
     * Passes module articles and extra data to the setUpCall completion; if none is stored yet,
     * the value is dropped.
     */
    private val renderBlockModuleData: Observer<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>> = Observer { pair ->
        if (pair != null) {
            dataReceived?.let { it(pair.first, pair.second) }
        }
    }

    private val renderMyContentListLiveData: Observer<ContentListInfo> = Observer {
        if (it != null) {
            contentReceived?.let { it1 -> it1(it) }
        }
    }

    private val renderOnMessageError: Observer<NetworkContentErrorInfo> = Observer {
        if (it != null) {
            // Error type 0 belongs to the block module request, anything else to the content list
            if (it.errorType == 0) {
                // An empty list and map let the setUpCall completion still run, so the caller can
                // stop waiting.
                dataReceived?.let { it1 -> it1(arrayListOf(), hashMapOf()) }
            } else {
                contentReceived?.let { it1 -> it1(ContentListInfo(arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())) }
            }
        }
    }

    private var contentReceived: ((ContentListInfo) -> Unit)? = null
    private var dataReceived: ((ArrayList<BlockArticleInfo>, HashMap<String, Any>) -> Unit)? = null
    private lateinit var blockModuleViewModel: BlockModuleViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setUpViewModel()
        return null
    }

    /**
     * This is called from every entry point. ViewModelProvider returns the same view model for
     * this fragment, and LiveData ignores a repeated observe of the same observer with the same
     * owner.
     */
    private fun setUpViewModel() {
        activity?.let {
            blockModuleViewModel = ViewModelProvider(
                this,
                MyViewModelFactory(it.application)
            ).get(BlockModuleViewModel::class.java)
            blockModuleViewModel.onDataSourceLiveData.observe(it, renderBlockModuleData)
            blockModuleViewModel.myContentListLiveData.observe(it, renderMyContentListLiveData)
            blockModuleViewModel.onMessageError.observe(it, renderOnMessageError)
        }
    }

    /**
     * While the fragment has no activity this does nothing at all, not even storing completion.
     */
    fun setUpCall(moduleID: String, completion: (ArrayList<BlockArticleInfo>, HashMap<String, Any>) -> Unit) {
        activity?.let {
            setUpViewModel()
            dataReceived = completion
            if (MethodHelper.isConnectingToInternet()) {
                blockModuleViewModel.getBlockModule(
                    it,
                    moduleID
                )
            } else {
                // When offline only a toast is shown; the completion stays stored but is not
                // called for this request.
                activity?.let { Toast.makeText(it, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show() }
            }
        }
    }

    fun getContentList(contentType: String, completionHandler: (ContentListInfo) -> Unit) {
        setUpViewModel()
        contentReceived = completionHandler
    }

    companion object {
        const val TAG = "BlockFragment"
        const val TITLE = "title"
        fun newInstance(title: String): BlockFragment {
            val fragment = BlockFragment()
            val bundle = Bundle()
            bundle.putSerializable(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }

}
