/*
 * Shows the user's list of added content and lets each row mark an item completed or remove it.
 * CMSListViewModel fetches the list and CMSDetailViewModel sends row updates. onCreate reads the
 * intent, attaches LiveData observers, wires the toolbar and retry button, then requests the list;
 * list results arrive through renderContentListData. Both view models share one loading observer,
 * which shows the progress bar and blocks touches, and one error observer, which turns each error
 * type into a snackbar, a dialog or the shared no-internet/no-data panel. A successful update, or
 * a returning screen that reports CMS_LIST_REQUEST_CODE, triggers a fresh list fetch.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.ContentAddedInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.ActivityMyListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.cms.CMSMyListAdapter
import com.solvilin.client.view.callbacks.MyListRecyclerClick
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel
import com.solvilin.client.viewmodel.cms.CMSListViewModel

/**
 * Implements MyListRecyclerClick so the adapter built in renderContentListData can send row
 * actions back through myListRecyclerClick.
 */
class CMSMyListActivity : AppCompatActivity(), MyListRecyclerClick {



    companion object {
        const val TAG = "CMSMyListActivity"
    }

    /**
     * This launcher is passed to CMSMyListAdapter, so screens opened from a row report back here.
     * Only an OK result whose data carries a "requestCode" extra equal to CMS_LIST_REQUEST_CODE
     * leads to a refresh; a missing extra reads as 0.
     */
    private val cmsMyListActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        try {
            if (result != null && result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    val requestCode = data!!.getIntExtra("requestCode", 0)
                    when (requestCode) {
                        IntentsConstants.CMS_LIST_REQUEST_CODE -> {
                            binding.progressBar.visibility = View.VISIBLE
                            // The spinner shows at once, while the refetch runs 4000 ms later on
                            // the main thread's looper.
                            Handler().postDelayed({
                                cmsListViewModel.getContentList()
                            }, 4000)

                        }
                        else -> {
                            LogEx.d("CMSListActivity", "else")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while handling the result is only printed, so the screen keeps its
            // current state.
            e.printStackTrace()
        }
    }
    private lateinit var binding: ActivityMyListBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var myListAdapter: CMSMyListAdapter
    private lateinit var cmsListViewModel: CMSListViewModel
    private lateinit var viewModel: CMSDetailViewModel
    /**
     * Holds the latest list response and is replaced on each emission of myContentListLiveData.
     */
    private var contentListObj: ContentListInfo? = null
    /**
     * Set in myListRecyclerClick and passed into every new adapter, so a rebuilt list receives the
     * row last acted on; it is null until the first row action.
     */
    private var selectedContentAddedObj: ContentAddedInfo? = null
    /**
     * Comes from the "screenType" intent extra, stays empty when the extra is absent, and is
     * handed to the adapter.
     */
    private var screenViewType:String = ""
    /**
     * Click status of the last row action, set in myListRecyclerClick.
     */
    private var clickFlag: String = ""

    /**
     * The order matters here. The binding must exist before observers or listeners touch its
     * views, and screenViewType must be read before any adapter is built. setupCall runs last so
     * the first response finds its observers already registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyListBinding.inflate(layoutInflater)
        // The error panel is bound from the same root, so it lives inside this layout, and the
        // code toggles its visibility against nestedScrollView.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        setupIntent()
        setupViewModel()
        setupUI()
        setupCall()
    }

    private fun setupIntent() {
        intent.getStringExtra("screenType")?.let {
            screenViewType = it
        }
    }

    private fun setupCall() {
        cmsListViewModel.getContentList()
    }

    /**
     * Both view models come from the same factory and are scoped to this activity. The same
     * loading and error observers are attached to both, so whichever request reports last decides
     * the spinner and the panel state.
     */
    private fun setupViewModel() {
        cmsListViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(CMSListViewModel::class.java)
        with(cmsListViewModel) {
            myContentListLiveData.observe(this@CMSMyListActivity, renderContentListData)
            isMyContentViewLoading.observe(this@CMSMyListActivity, isViewLoadingObserver)
            onMessageCoreError.observe(this@CMSMyListActivity, onMessageErrorCoreObserver)
        }
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(CMSDetailViewModel::class.java)
        with(viewModel) {
            updateContentLiveData.observe(this@CMSMyListActivity, renderUpdateContentData)
            isViewLoading().observe(this@CMSMyListActivity, isViewLoadingObserver)
            onMessageCoreError.observe(this@CMSMyListActivity, onMessageErrorCoreObserver)
        }
    }

    /**
     * Builds a new adapter on each emission instead of updating the old one. Only contentAdded
     * decides between the list and the no-data view. The completed and progress lists go to the
     * adapter, while the viewed list is only logged. For example, an empty contentAdded with three
     * completed items still shows the no-data view.
     */
    private val renderContentListData = Observer<ContentListInfo> { data ->
        data?.let {
            contentListObj = it
            val contentAddedList: ArrayList<ContentAddedInfo> = it.contentAdded
            val contentViewedList = it.contentViewed
            val contentCompletedList= it.contentCompleted
            val contentProgressList= it.contentProgress
            LogEx.d("","contentAddedList=$contentAddedList")
            LogEx.d("","contentViewedList=$contentViewedList")
            LogEx.d("","contentCompletedList=$contentCompletedList")
            LogEx.d("","contentProgressList=$contentProgressList")
            if ( contentAddedList.isNotEmpty()) {
                binding!!.nestedScrollView.visibility = View.VISIBLE
                // Hiding the panel here means a successful retry clears an earlier no-internet or
                // error state.
                noInternetNoDataLayoutBinding!!.noInternetAndNoDataErrorLayout.visibility = View.GONE
                val mLayoutManager = LinearLayoutManager(this)
                binding!!.rvMyList.layoutManager = mLayoutManager
                binding!!.rvMyList.itemAnimator = DefaultItemAnimator()
                myListAdapter = CMSMyListAdapter(this, contentAddedList,contentCompletedList,contentProgressList, this,selectedContentAddedObj,screenViewType,cmsMyListActivity)
                binding!!.rvMyList.adapter = myListAdapter
            } else {
                binding.nestedScrollView.visibility = View.GONE
                showNoDataView()
            }
        }
    }

    /**
     * Any successful update, whether completed or removed, refetches the whole list so the rows
     * show the server's new state.
     */
    private val renderUpdateContentData = Observer<String> { msg ->
        LogEx.d("Removed","Api Response "+" "+msg+" ")
       cmsListViewModel.getContentList()

    }

    /**
     * FLAG_NOT_TOUCHABLE stops the window from taking any touch, including the toolbar, until a
     * false value clears it.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * errorType is used as an index into NetworkResponseErrorType.values(), so it must be a valid
     * ordinal; a value out of range throws. Failures tagged with the UpdateContent ordinal get a
     * snackbar and leave the list visible, while other failures replace the list with the panel.
     */
    private val onMessageErrorCoreObserver = Observer<NetworkResponseErrorInfo> { error ->
        LogEx.d(TAG, "error $error")
        when (NetworkResponseErrorType.values()[error.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                if (error.apiType == ApiType.UpdateContent.ordinal){
                    MethodHelper.snackBarShortMessage(binding!!.getRoot(), resources.getString(R.string.noInternetLongText))
                }else{
                    showNoInternetView()
                }

            }
            NetworkResponseErrorType.LogicalError -> {
                // Shows the panel with the error description as its title and a Try again button.
                logicalErrorAndLogOut(true,error.errorDescription.toString())
            }
            NetworkResponseErrorType.NoData -> {
               if (error.apiType == ApiType.UpdateContent.ordinal){
                   MethodHelper.snackBarShortMessage(binding?.root!!, error.errorDescription)
                }else{
                   showNoDataView()
               }
            }
            NetworkResponseErrorType.LogOut -> {
                // Session logout goes to a dialog from MethodHelper rather than to the panel.
                MethodHelper.logoutDialog(this, error.errorDescription)
            }
        }
    }

    /**
     * Sets the panel up for a lost connection. The button text is set to Try again, which matches
     * the retry branch in the setupUI listener.
     */
    private fun showNoInternetView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding!!.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding!!.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding!!.noInternetTitle.text = resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding!!.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this@CMSMyListActivity, noInternetNoDataLayoutBinding!!.btnTryagain)
        noInternetNoDataLayoutBinding!!.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding!!.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * The logo is set to 300 by 300 in layout units, which are pixels, and drawn with FIT_XY. The
     * description and button are hidden, so this state offers no retry.
     */
    private fun showNoDataView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding!!.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding!!.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding!!.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding!!.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding!!.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
        noInternetNoDataLayoutBinding!!.noInternetTitle.text = resources.getString(R.string.recordNotFound)
        noInternetNoDataLayoutBinding!!.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding!!.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding!!.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * When logicalError is true, msg becomes the title and the button reads Try again. Otherwise
     * an empty msg falls back to the session-expired text, the button reads Log out, and a new
     * click handler is set on it.
     */
    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String = "") {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding!!.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding!!.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding!!.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding!!.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding!!.purchasePackageLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding!!.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding!!.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding!!.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(this@CMSMyListActivity, noInternetNoDataLayoutBinding!!.btnTryagain)
        if (logicalError) {
            noInternetNoDataLayoutBinding!!.noInternetTitle.text = msg
            noInternetNoDataLayoutBinding!!.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        } else {
            val logOutMessage= if (msg.isNullOrEmpty()){
                resources.getString(R.string.errorSessionExpired)
            }else{
                msg
            }
            noInternetNoDataLayoutBinding!!.noInternetTitle.text =logOutMessage
            noInternetNoDataLayoutBinding!!.btnTryagain.text = resources.getString(R.string.btnLogOut)
            setOnSingleClickListener(noInternetNoDataLayoutBinding!!.btnTryagain, {
                // Compares the button's label at click time, so the action follows whatever text
                // the panel methods last set.
                when (noInternetNoDataLayoutBinding!!.btnTryagain.text) {

                    resources.getString(R.string.btnLogOut) -> {
                        MethodHelper.logOutView(this@CMSMyListActivity)
                    }
                }
            })
        }
    }

    /**
     * The toolbar's own title is cleared so that only toolBarTitle shows the screen name.
     */
    private fun setupUI() {
        statusBarColor(this,window)
        binding.toolbar?.setTitle("")
        binding.toolBarTitle.text = resources.getString(R.string.myListTitle)
        setSupportActionBar(binding.toolbar)
        // The action depends on the button's current label, Try again or Log out, as set by the
        // panel methods.
        setOnSingleClickListener(noInternetNoDataLayoutBinding!!.btnTryagain, {
            setupCall()
            when (noInternetNoDataLayoutBinding!!.btnTryagain.getText()) {
                resources.getString(R.string.btnTryAgain) -> {
                    setupCall()
                }
                resources.getString(R.string.btnLogOut) -> {
                    MethodHelper.logOutView(this@CMSMyListActivity)
                }
            }
        })
    }

    /**
     * The toolbar home button goes through backPressed, so the screen closes with the back
     * animation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()

    }

    /**
     * Calling overridePendingTransition right after finish applies the custom exit animation.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Stores the clicked row, then sends an update. A clickStatus equal to the mark-complete label
     * sends "completed" and any other status sends "removed". For example, a row tapped with the
     * remove status is sent as "removed"; on success, renderUpdateContentData fetches the list
     * again.
     */
    override fun myListRecyclerClick(
        contentaddedObj: ContentAddedInfo,
        clickStatus: String
    ) {
        this.clickFlag = clickStatus
        this.selectedContentAddedObj = contentaddedObj
        if (clickStatus== resources.getString(R.string.labelMarkCompleteClickStatus)){
            viewModel.updateContent(contentaddedObj.contentID, contentaddedObj.contentType, contentaddedObj.contentName, "completed", contentaddedObj.contentImageUrl, 0, contentaddedObj.contentInfo,0)
        }else{
            viewModel.updateContent(contentaddedObj.contentID, contentaddedObj.contentType, contentaddedObj.contentName, "removed", contentaddedObj.contentImageUrl, 0, contentaddedObj.contentInfo,0)
        }



    }

    /**
     * Handles screens started with the older startActivityForResult and CMS_LIST_REQUEST_CODE, and
     * runs the same delayed refetch as the launcher above.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null)
            when (requestCode) {
                IntentsConstants.CMS_LIST_REQUEST_CODE -> {
                    try {

                        binding.progressBar.visibility = View.VISIBLE

                        Handler().postDelayed({
                            cmsListViewModel.getContentList()
                        }, 4000)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
    }
}
