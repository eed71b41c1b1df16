/*
 * Shows the gift cards that can be sold online, lets the user pick one and opens a detail screen
 * with that pick. onCreateView inflates the binding, creates a GiftCardTypeSelectViewModel scoped
 * to this fragment, subscribes four observers, prepares the site row and the list, and then asks
 * the view model to fetch. The fetched GiftCardTypeInfo comes back through renderGiftCardTypeInfo
 * into setData, which fills the adapter. Row clicks return through GiftCardTypeListener, store the
 * pick and switch the continue button through the view model's isButtonEnable stream. The loading
 * and error streams switch between the list, a no-data panel and a shared retry panel, and a site
 * change re-reads preferences and fetches again.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.CardDesigns
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.FragmentGiftCardTypeBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.adapters.GiftCardTypeAdapter
import com.solvilin.client.view.callbacks.GiftCardTypeListener
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.GiftCardTypeSelectViewModel

/**
 * Acts as the list's click listener, since the adapter is given this fragment, so selections made
 * in the rows come back through onGiftCardTypeRecyclerClick.
 */
class GiftCardTypeFragment : Fragment(), GiftCardTypeListener {

    private lateinit var binding: FragmentGiftCardTypeBinding
    /**
     * Holds the host activity as the target for the loading indicator, so the host also shows
     * progress while this fragment loads.
     */
    private var isProgressLoadingListener: IsProgressLoadingListener? = null
    private lateinit var giftCardTypeSelectViewModel: GiftCardTypeSelectViewModel
    /**
     * The last GiftCardTypeInfo received; the continue button serializes it into the detail
     * fragment's arguments.
     */
    private var giftCardTypeInfo: GiftCardTypeInfo? = null
    /**
     * The card from the last row click that reported a selection; a later deselection does not
     * clear it.
     */
    private var selectGiftCards: GiftCards? = null
    private lateinit var giftCardsList: ArrayList<GiftCards>
    private lateinit var giftCardsDesignsList: ArrayList<CardDesigns>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement IsProgressLoadingListener, otherwise this cast throws a
        // ClassCastException when the fragment is attached.
        isProgressLoadingListener = context as IsProgressLoadingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order of the following calls matters: setUpCall uses the lateinit view model, so
        // setUpViewModel must run first, and initComponents creates the lists that setData later
        // clears and refills.
        binding = FragmentGiftCardTypeBinding.inflate(layoutInflater, container, false)
        setUpViewModel()
        initComponents(activity as Activity)
        setUpClickEvents()
        setUpCall()

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun setUpViewModel() {
        activity?.let {
            // Passing this fragment as the owner scopes the view model to this fragment rather
            // than to the activity; with no activity, the property stays uninitialized and the
            // observe calls below are skipped.
            giftCardTypeSelectViewModel = ViewModelProvider(
                this, MyViewModelFactory(
                    it.application
                )
            ).get(GiftCardTypeSelectViewModel::class.java)
        }

        // The observers use this fragment's view lifecycle as owner, so they are removed when
        // the view is destroyed.
        activity?.let {
            giftCardTypeSelectViewModel.giftCardTypeLiveData.observe(
                viewLifecycleOwner,
                renderGiftCardTypeInfo
            )
        }

        activity?.let {
            giftCardTypeSelectViewModel.isViewLoading().observe(viewLifecycleOwner, isViewLoadingObserver)
        }

        activity?.let {
            giftCardTypeSelectViewModel.onMessageError.observe(viewLifecycleOwner, onMessageErrorObserver)
        }

        activity?.let {
            giftCardTypeSelectViewModel.isButtonEnable().observe(
                viewLifecycleOwner,
                isButtonEnableObserver
            )
        }

    }

    private fun initComponents(activity: Activity) {
        giftCardsList = ArrayList()
        giftCardsDesignsList = ArrayList()
        val preferences = PreferenceHelper.defaultPrefs(activity)
        // A missing key yields null, which, like any count other than 1, keeps the location row
        // visible; only a stored count of exactly 1 hides it together with its divider view1.
        val siteCount = preferences.get<Int>("siteCount")

        if (siteCount != null && siteCount == 1) {
            binding.locationLayout.visibility = View.GONE
            binding.view1.visibility = View.GONE
        } else {
            binding.locationLayout.visibility = View.VISIBLE
            binding.view1.visibility = View.VISIBLE
        }

        val siteNamePref = preferences.get<String>("siteName")

        siteChangeBlock(binding,
            siteNamePref
        )

        // The continue button starts disabled and is enabled only once the isButtonEnable stream
        // emits true after a row is selected.
        setDisabledButton(activity, binding.btContinueButton)
        binding.recyclerViewGiftCard.layoutManager = LinearLayoutManager(activity)
        binding.recyclerViewGiftCard.itemAnimator = DefaultItemAnimator()
    }

    // ---------------------------------------------------------------------------------------------
    // set up item click listeners
    // ---------------------------------------------------------------------------------------------
    private fun setUpClickEvents() {
        // Retry hides the error panel and fetches again; the log-out branch of
        // logicalErrorAndLogOut replaces this listener on the same button.
        binding.btnTryagain.setOnSingleClickListener {
            binding.noInternetLayout.visibility = View.GONE
            setUpCall()
        }

        binding.btContinueButton.setOnSingleClickListener {
            val giftCardDetailFragment = GiftCardDetailFragment()
            val arg = Bundle()
            // Both values go into the arguments as JSON strings, so the detail fragment must parse
            // them back with the same types.
            arg.putString("giftCardInfo", Gson().toJson(giftCardTypeInfo))
            arg.putString("selectGiftCards", Gson().toJson(selectGiftCards))
            giftCardDetailFragment.arguments = arg
            // The transaction uses add rather than replace, so this fragment stays underneath, and
            // addToBackStack lets Back remove the detail screen and show this list again.
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.fragmentContainer,
                    giftCardDetailFragment,
                    "GiftCardDetailFragment"
                )
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.addToBackStack(null)
                ?.commit()
        }

    }

    // ---------------------------------------------------------------------------------------------
    // received the data in view-model and set the adapter as well.
    // ---------------------------------------------------------------------------------------------
    private val renderGiftCardTypeInfo = Observer<GiftCardTypeInfo>() {
        // A null emission is ignored, so the screen and the stored giftCardTypeInfo keep their
        // last state.
        it?.let {
            LogEx.d(TAG, "Gift Card Type Info $it")
            giftCardTypeInfo = it
            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.GONE
            binding.nestedScrollView.visibility = View.VISIBLE
            setData(it)
        }
    }

    private fun setUpCall() {
        giftCardTypeSelectViewModel.getGiftCardTypeList()
    }

    // ---------------------------------------------------------------------------------------------
    // show or hide the progress and block touches while loading
    // ---------------------------------------------------------------------------------------------
    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d(TAG, "isViewLoading $isLoading")

        if (isLoading) {
            isProgressLoadingListener?.isProgressLoading(true)
            // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches while loading; the
            // false branch must clear it again, or the screen would stay unresponsive.
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            binding.progressBar.visibility = View.VISIBLE
        } else {
            isProgressLoadingListener?.isProgressLoading(false)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.progressBar.visibility = View.GONE
        }
    }

    // ---------------------------------------------------------------------------------------------
    // get error details
    // ---------------------------------------------------------------------------------------------
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo>() {
        LogEx.d(TAG, "error $it")
        if (activity != null) {
            // errorType is used as an ordinal index into NetworkResponseErrorType, so the view
            // model's numbering must match the enum's declaration order; types without a branch
            // leave the screen as it is.
            when (NetworkResponseErrorType.values()[it.errorType]) {
                NetworkResponseErrorType.NoConnection -> {
                    showNoInternetView()
                }

                NetworkResponseErrorType.LogicalError -> {
                    logicalErrorAndLogOut(true, it.errorDescription.toString())
                }

                NetworkResponseErrorType.NoData -> {
                    showNoDataView()
                }

                NetworkResponseErrorType.LogOut -> {
                    logicalErrorAndLogOut(false, it.errorDescription.toString())
                }

                else -> {

                }
            }
        }
    }

    private fun showNoInternetView() {
        binding.noInternetLayout.visibility = View.VISIBLE
        binding.recordNotFoundLayout.visibility = View.GONE
        binding.nestedScrollView.visibility = View.GONE
        // Layout params are in pixels, so the logo is 300 by 300 pixels whatever the screen
        // density.
        binding.noInternetLogo.layoutParams.height = 300
        binding.noInternetLogo.layoutParams.width = 300
        binding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        binding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        activity?.let { setSecondaryColorContainedButton(it, binding.btnTryagain) }
    }

    private fun showNoDataView() {
        binding.noInternetLayout.visibility = View.GONE
        binding.recordNotFoundLayout.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
    }

    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String? = "") {
        binding.nestedScrollView.visibility = View.GONE
        binding.recordNotFoundLayout.visibility = View.GONE
        // The error panel reuses the no-internet layout with an error image, and its description
        // is hidden here.
        binding.noInternetLayout.visibility = View.VISIBLE
        binding.noInternetLogo.layoutParams.height = 300
        binding.noInternetLogo.layoutParams.width = 300
        binding.noInternetDescription.visibility = View.GONE
        binding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        binding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        activity?.let { setSecondaryColorContainedButton(it, binding.btnTryagain) }
        // A logical error keeps the retry listener from setUpClickEvents and only relabels the
        // button, while the log-out case swaps in a listener that logs out.
        if (logicalError) {
            binding.noInternetTitle.text = msg
            binding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        } else {
            // ifEmpty applies only to a non-null message: an empty message shows the
            // session-expired text, while a non-empty one is shown unchanged.
            binding.noInternetTitle.text = msg?.ifEmpty {
                resources.getString(R.string.errorSessionExpired)
            }
            binding.btnTryagain.text = resources.getString(R.string.btnLogOut)
            binding.btnTryagain.setOnSingleClickListener {
                // The label is checked again at click time, so the listener logs out only while
                // the button still reads as a log-out button.
                if (binding.btnTryagain.text == resources.getString(R.string.btnLogOut)) {
                    activity?.let { it1 -> MethodHelper.logOutView(it1) }
                }
            }
        }
    }

    /**
     * Both branches pass the flag on to the view model, but only a selection stores the card.
     */
    override fun onGiftCardTypeRecyclerClick(isSelected: Boolean, giftCardInfo: GiftCards) {
        if (!isSelected) {
            giftCardTypeSelectViewModel.buttonEnable(isSelected)
        } else {
            giftCardTypeSelectViewModel.buttonEnable(isSelected)
            selectGiftCards = giftCardInfo
        }
    }

    private val isButtonEnableObserver = Observer<Boolean>() {
        // Button styling needs an Activity, so this observer assumes the fragment is still
        // attached when it fires.
        val activity = activity as Activity
        if (it) {
            setContainedButton(activity, binding.btContinueButton)
        } else {
            setDisabledButton(activity, binding.btContinueButton)
        }
    }

    override fun onGiftCardDesignsRecyclerClick(
        isSelected: Boolean,
        giftCardDesignsInfo: CardDesigns
    ) {
    }

    private fun setData(giftCardTypeInfo: GiftCardTypeInfo) {
        val activity = activity as Activity
        // The lists are emptied first, so a second emission, such as the retained list delivered
        // again after a rotation, replaces the rows instead of adding to them.
        giftCardsDesignsList.clear()
        giftCardsList.clear()
        giftCardsDesignsList.addAll(giftCardTypeInfo.designs)
        giftCardsList.addAll(giftCardTypeInfo.giftCards)
        // Only cards with soldOnline set reach the adapter; for example, with three cards of which
        // one is sold online, the list shows one row, and with none the empty state below is
        // shown.
        val selectedGiftCards=ArrayList(giftCardsList.filter { info -> info.soldOnline })
        if(selectedGiftCards.isNotEmpty()){

            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.GONE
            binding.privateSessionsLayout.visibility = View.VISIBLE
            binding.buttonLayout.visibility = View.VISIBLE
            binding.viewLine.visibility = View.VISIBLE
            binding.btContinueButton.visibility = View.VISIBLE

            // A new adapter is created on each emission, which drops any selection highlighted in
            // the previous one.
            binding.recyclerViewGiftCard.adapter =
                GiftCardTypeAdapter(
                    activity,
                    this,
                    selectedGiftCards
                )
        }else{
            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.VISIBLE
            binding.privateSessionsLayout.visibility = View.GONE
            binding.buttonLayout.visibility = View.GONE
            binding.viewLine.visibility = View.GONE
            binding.btContinueButton.visibility = View.GONE
            // The scroll view is set to wrap its content, and the not-found panel is placed below
            // it, so the panel shows under the site row rather than being covered by it.
            var layoutParams = binding.nestedScrollView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            var params =
                binding.recordNotFoundLayout.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.BELOW, binding.nestedScrollView.id)
        }
    }

    private fun siteChangeBlock(
        rootViewGiftCardTypeBinding: FragmentGiftCardTypeBinding,
        siteNamePref : String?
    ) {
        val activity = activity as Activity
        rootViewGiftCardTypeBinding.siteName.text = siteNamePref
        rootViewGiftCardTypeBinding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // The click is built by the Activity extension siteChangeBlockListener, which launches the
        // site screen through this fragment's result launcher.
        rootViewGiftCardTypeBinding.change.setOnSingleClickListener(activity.siteChangeBlockListener(this))
    }

    // ---------------------------------------------------------------------------------------------
    // reload the gift card types when a launched activity returns with request code 2001.
    // ---------------------------------------------------------------------------------------------
    val giftCardTypeFragment =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is registered in a property initializer, so it is set up during
            // construction, before the fragment is created, as registerForActivityResult requires.
            try {
                if (it.resultCode == Activity.RESULT_OK) {
                    // With no data, or no requestCode extra, the value compared is null or the
                    // default 0, so the result only logs and nothing reloads.
                    if (it.data?.getIntExtra("requestCode", 0) == IntentsConstants.SITE_CHANGE) {
                        // The view model may be missing if setUpViewModel ran without an activity,
                        // so it is created here before setUpCall uses it.
                        if (!this::giftCardTypeSelectViewModel.isInitialized) {
                            activity?.let {
                                giftCardTypeSelectViewModel =
                                    ViewModelProvider(
                                        this, MyViewModelFactory(it.application)
                                    ).get(GiftCardTypeSelectViewModel::class.java)
                            }
                        }
                        binding.noInternetLayout.visibility = View.GONE
                        binding.recordNotFoundLayout.visibility = View.GONE
                        // Running initComponents again re-reads the site count and name from
                        // preferences, recreates the lists and disables the continue button until
                        // a new selection is made.
                        initComponents(activity as Activity)
                        setUpCall()
                    } else {
                        LogEx.d(TAG, "else")
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while handling the result is only printed and does not
                // reach the caller.
                e.printStackTrace()
            }
        }

    companion object {
        const val TAG = "GiftCardTypeFragment"
        private const val TITLE = "title"

        /**
         * The title is stored as a Serializable under the private key defined above.
         */
        fun newInstance(title: String?): GiftCardTypeFragment {
            val fragment = GiftCardTypeFragment()
            val bundle = Bundle()
            bundle.putSerializable(TITLE, title)
            fragment.arguments = bundle

            return fragment
        }
    }

}

/**
 * The change-site click of the gift card screen: SiteChangeActivity through the fragment's result
 * launcher, which reloads the gift cards on requestCode 2001.
 */
fun Activity.siteChangeBlockListener(fragment: GiftCardTypeFragment): (View) -> Unit = {
    fragment.giftCardTypeFragment.launch(android.content.Intent(this, com.solvilin.client.view.activity.SiteChangeActivity::class.java))
    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
}
