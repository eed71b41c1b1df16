/*
 * Shows a session's floor-map image with one tappable button per spot, and lets the user pick a
 * spot before booking, paying, confirming a waitlist place or moving an existing booking. onCreate
 * reads intent extras first, then setupUI parses each spot's CSS-like position string and loads
 * the map with Glide; once the image is ready, addMapSpots lays a Button over each spot. Tapping a
 * button marks that spot Orange and stores spotID and spotName, and Continue either updates the
 * existing booking or hands off to bookEvent. BookingViewModel LiveData observers drive the
 * loading state, the Continue button, error messages and the return to BottomMenuTabsActivity.
 * mapButton and spotAll share indices: button i always stands for spot i.
 */
package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.SizeF
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.UpdateResourceBookingRequest
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.Spot
import com.solvilin.client.databinding.ActivitySpotScreenBinding
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.BookingViewModel
import kotlin.math.roundToInt

class SpotActivity : AppCompatActivity() {
    lateinit var binding: ActivitySpotScreenBinding
    /**
     * Deserialized from the "sessionDetailObject" JSON extra. When that extra is absent it stays
     * null, so no map or spot buttons are built and every booking path does nothing.
     */
    private var sessionInfo: SessionDetailInfo? = null
    /**
     * Created empty in setupUI and filled by addMapSpots in spotAll order, so mapButton[j] and
     * spotAll[j] refer to the same spot.
     */
    private var mapButton: ArrayList<Button>? = null
    /**
     * Spots from the session's resource map. setupUI fills in their parsed position fields, and
     * the tap handler rewrites their status to mark the current selection.
     */
    private var spotAll: ArrayList<Spot>? = null
    private var screenWidth = 0
    private var screenHeight = 0
    private lateinit var viewModel: BookingViewModel
    /**
     * siteID, buddyID and the two package fields come from intent extras and stay empty when an
     * extra is missing. They are passed unchanged into the ViewModel calls.
     */
    private var siteID = ""
    private var buddyID = ""
    private var packageSubscriptionIds = ""
    private var packageOwnerID = ""
    /**
     * Used as an index into SpotEvent.values() by bookEvent. It is -1 when the intent carries no
     * "spotEvent" extra.
     */
    private var spotEvent: Int = -1;
    /**
     * Empty until a spot button is tapped. Continue refuses to proceed while spotID is empty.
     */
    private var spotID = ""
    private var spotName = ""
    /**
     * Holds a SpotState ordinal. setupIntent overwrites it with the "SessionSpotState" extra, or
     * with 0 when that extra is absent.
     */
    private var sessionSpotState = SpotState.SelectSpot.ordinal
    companion object {
        const val TAG = "SpotActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpotScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // setupIntent must run before setupUI, which reads sessionSpotState and sessionInfo.
        // viewModel is only assigned in setupViewModel, which is fine because the listeners that
        // use it cannot fire until onCreate returns.
        setupIntent()
        setupUI()
        setupViewModel()
    }


    /**
     * Copies each optional extra into its field. A missing string extra leaves the field's initial
     * value in place.
     */
    private fun setupIntent() {
        if (intent != null) {
            if (intent.getStringExtra("sessionDetailObject") != null) {
                val gSon = Gson()
                sessionInfo =
                    gSon.fromJson(
                        intent.getStringExtra("sessionDetailObject"),
                        SessionDetailInfo::class.java
                    )
            }
            intent.getStringExtra("packageSubscriptionIds")?.let {
                packageSubscriptionIds = it
            }
            intent.getStringExtra("packageOwnerID")?.let {
                packageOwnerID = it
            }
            intent.getStringExtra("siteID")?.let {
                siteID = it
                LogEx.d(TAG, siteID)
            }

            sessionSpotState = intent.getIntExtra("SessionSpotState", 0)

            intent.getStringExtra("buddyID")?.let {
                buddyID = it
                LogEx.d(TAG, buddyID)
            }

            spotEvent = intent.getIntExtra("spotEvent", -1);
        }
    }

    @SuppressLint("ResourceType", "ClickableViewAccessibility")
    private fun setupUI() {
        // EditSpot shows the edit title and the current-spot legend entry. Every other state uses
        // the normal header and hides that entry with INVISIBLE, so it keeps its space in the
        // layout.
        if (sessionSpotState == SpotState.EditSpot.ordinal) {
            binding.spotTitle.text = resources.getString(R.string.labelEditYourSpot)
            binding.currentSpotView.visibility = View.VISIBLE
        }
        else if (sessionSpotState == SpotState.SelectWaitListSpot.ordinal) {
            binding.spotTitle.text = resources.getString(R.string.labelSpotHeader)
            binding.currentSpotView.visibility = View.INVISIBLE
        }
        else {
            binding.spotTitle.text = resources.getString(R.string.labelSpotHeader)
            binding.currentSpotView.visibility = View.INVISIBLE
        }

        // On hdpi screens the legend labels are set to the text_medium dimension. getDimension
        // returns pixels, which is why COMPLEX_UNIT_PX is used.
        if (resources.displayMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            binding.availableView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_medium)
            )
            binding.bookedView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_medium)
            )
            binding.unAvailableView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_medium)
            )
            binding.bookedByAnotherView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_medium)
            )
            binding.currentSpotView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_medium)
            )
        }
        // Each legend chip uses its spot colour with alpha 35 of 255, about 14% opacity, and an 8
        // corner radius.
        setRectangleContainedDrawable(
            binding.availableView,
            ColorUtils.setAlphaComponent(getColorCompat(this, R.color.blue), 35),
            8f
        )
        setRectangleContainedDrawable(
            binding.bookedView,
            ColorUtils.setAlphaComponent(getColorCompat(this, R.color.orange), 35),
            8f
        )
        setRectangleContainedDrawable(
            binding.unAvailableView,
            ColorUtils.setAlphaComponent(getColorCompat(this, R.color.red), 35),
            8f
        )
        setRectangleContainedDrawable(
            binding.bookedByAnotherView,
            ColorUtils.setAlphaComponent(getColorCompat(this, R.color.green), 35),
            8f
        )
        setRectangleContainedDrawable(
            binding.currentSpotView,
            ColorUtils.setAlphaComponent(getColorCompat(this, R.color.purple), 35),
            8f
        )
        // Continue starts disabled. It is enabled only through viewModel.isButtonEnabled(true),
        // which the spot tap handler calls.
        setDisabledButton(this, binding.btnContinue)
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        screenWidth = size.x
        screenHeight = size.y
        mapButton = arrayListOf();

        if (sessionInfo != null) {
            LogEx.d(TAG, sessionInfo!!.sessionName)
            val s3 = sessionInfo?.resourceMap?.resourceImage
            spotAll =  sessionInfo?.resourceMap?.spots
            // CENTER_INSIDE scales the map down without cropping, and keeps it centred.
            // fixedAspectRatioFrame relies on that centring when it works out where the image
            // sits.
            binding.layoutImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.layoutImage.adjustViewBounds = true
            // Glide Placeholder
            val circularProgressDrawable = CircularProgressDrawable(this)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 25f
            circularProgressDrawable.start()
            // Both listener callbacks return false, so Glide still applies the drawable or failure
            // result to the target itself. The callbacks only stop the spinner and schedule button
            // placement.
            val glideMyView = Glide.with(this)
                .load(s3)
                .placeholder(circularProgressDrawable)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        circularProgressDrawable.stop()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        circularProgressDrawable.stop()
                        // Place the spot buttons once the map image is laid out
                        binding.layoutImage.post {
                            // Buttons go into the image's parent, so their margins are in the
                            // parent's coordinates. The frame is measured inside layoutImage, so
                            // the two line up when layoutImage sits at the parent's top-left.
                            addMapSpots(binding.layoutImage.parent as RelativeLayout)
                        }
                        return false
                    }
                })

            glideMyView
                .into(binding
                    .layoutImage
                )

            // Parsing happens here, in the same pass as the Glide setup. addMapSpots only runs
            // from a later posted message, so every spot already has its fields set when buttons
            // are built.
            spotAll?.let {
                if (it.isNotEmpty()) {
                    it.forEach { sp ->
                         val str = sp.spotPosition
                         // Drops the last character, the trailing ";". Example: "top: 12.5%; left:
                         // 30%; width: 40px; height: 40px;" splits into four parts. With spaces
                         // removed, "top:12.5%" gives spotTop = "12.5" and "width:40px" gives
                         // spotWidth = "40".
                         val subStr = str.substring(0,str.length - 1)
                         val regex = Regex(pattern = ";")
                         val arrStr = regex.split(subStr, 0)
                         for(i in arrStr.indices) {
                             val parameter = arrStr[i].replace(" ","")
                             val attr = parameter.split(":")
                             // Keys other than top, left, height and width are ignored. Their spot
                             // fields keep whatever values they already had.
                             when(attr[0]) {
                                 "top" -> {
                                     sp.spotTop = attr[1].replace("%","")
                                 }
                                 "left" -> {
                                     sp.spotLeft = attr[1].replace("%","")
                                 }
                                 "height" -> {
                                     sp.spotHeight = attr[1].replace("px","")
                                 }
                                 "width" -> {
                                     sp.spotWidth = attr[1].replace("px","")
                                 }
                             }
                         }
                    }
                }
            }
        }

        binding.btnContinue.setOnSingleClickListener {
            if (spotID.isNotEmpty()) {
                // In the edit and waitlist states, the existing booking is moved to the chosen
                // spot instead of a new booking being made.
                if (sessionSpotState == SpotState.EditSpot.ordinal || sessionSpotState == SpotState.SelectWaitListSpot.ordinal) {
                    // The stored clientID is used, or an empty string when none is stored. A
                    // non-empty buddyID replaces it, so the update is made for the buddy.
                    val pref = defaultPrefs(OFSApplication.context)
                    var clientID = pref.getString("clientID", null)
                    if (clientID == null) {
                        clientID = ""
                    }
                    // The button is disabled before the request goes out. It is enabled again by a
                    // NoResponse error or by isButtonEnabled(true) from a new spot tap.
                    setDisabledButton(this, binding.btnContinue)
                    if (buddyID.isNotEmpty() && buddyID != "") {
                        clientID = buddyID
                    }

                    sessionInfo?.let { nnSInfo ->
                        viewModel.updateResourceBooking(
                            UpdateResourceBookingRequest(
                                clientID = clientID,
                                resourceBookingID = nnSInfo.bookingID,
                                spotID = spotID,
                                roomID = nnSInfo.roomID
                            )
                        );
                    }
                } else {
                    bookEvent()
                }

            } else {
                // No spot has been tapped yet, so only a prompt is shown.
                MethodHelper.snackBarShortMessage(
                    binding.root, resources.getString(R.string.labelPleaseSelectSpot)
                )
            }
        }
    }

    /**
     * Observers are bound to this activity's lifecycle, so LiveData stops delivering to them once
     * it is destroyed.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(this.application))
            .get(BookingViewModel::class.java)


        viewModel.onSessionBookingSuccess.observe(this, renderOnSuccess)
        viewModel.updateResourceBookingSuccess.observe(this, renderUpdateResourceBookingSuccess)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.isButtonEnabled.observe(this, onButtonEnabledObserver)

    }


    @SuppressLint("ResourceType")
    fun addMapSpots(spotView: RelativeLayout) {
        // viewWidth is the full system screen width minus a 40dp margin, and it scales spot sizes.
        // Example: a 1080px screen at density 2.75 gives margin 110 and viewWidth 970.
        val margin = dpToPx(40);
        val viewWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat() - margin
        val avertaSemiBold = this.getAvertaSemiBoldFont()

        if (spotAll != null && mapButton != null) {
            spotAll!!.size.let { buttonCount ->

                for (i in 0..< buttonCount ) {
                    val context = this
                    val btn = Button(this)
                    // The tag stores the spot's index, which the tap handler reads back to find
                    // its spot. spotTag keeps the same index on the data side.
                    btn.tag = i
                    spotAll!![i].spotTag = i
                    btn.text = spotAll!![i].spotLabel
                    btn.setTextColor(Color.WHITE)
                    btn.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    btn.isAllCaps = false
                    btn.gravity = Gravity.CENTER
                    btn.setTextSize(12f)
                    btn.setPadding(-2, -2, -2, -2)
                    btn.typeface = avertaSemiBold
                    val spotStatus = spotAll!![i].status
                    // Available spots are blue and enabled, enrolled spots are green and disabled,
                    // and unavailable spots are red and disabled. Any other status gets no custom
                    // background, and the button keeps its default enabled state.
                    when(spotStatus) {
                        SpotStatus.Available.value ->  {
                            setButtonShape(btn, getColorCompat(context, R.color.blue), false, Color.DKGRAY)
                            btn.isEnabled = true
                        }
                        SpotStatus.Enrolled.value -> {
                            setButtonShape(btn, getColorCompat(context, R.color.green), false, Color.DKGRAY)
                            btn.isEnabled = false
                            // If current spot booking
                            if (sessionInfo?.spotID.toString() == spotAll!![i].spotID) {
                                setButtonShape(btn, getColorCompat(context, R.color.primaryTextColor), false, Color.DKGRAY)
                            }
                        }
                        SpotStatus.Unavailable.value -> {
                            setButtonShape(btn, getColorCompat(context, R.color.red), false, Color.DKGRAY)
                            btn.isEnabled = false
                        }
                    }
                    // Missing or non-numeric values fall back to 0. Such a spot lands at the
                    // frame's top-left corner with zero size.
                    val locY = spotAll!![i].spotTop?.toFloatOrNull() ?: 0f
                    val locX = spotAll!![i].spotLeft?.toFloatOrNull() ?: 0f
                    val wid = spotAll!![i].spotWidth?.toFloatOrNull() ?: 0f
                    val hei = spotAll!![i].spotHeight?.toFloatOrNull() ?: 0f

                    // Only size.width, 600, is used for scaling. Its 600:450 ratio matches the 4:3
                    // default of fixedAspectRatioFrame.
                    val size = SizeF(600f, 450f)
                    val imageFrame = fixedAspectRatioFrame(binding.layoutImage)
                    LogEx.d("ImageFrame", "Image displayed at: $imageFrame")
                    // Position and size scale differently. Position is a percentage of the image
                    // frame actually displayed, while size is scaled by viewWidth/600. Example:
                    // viewWidth 970 turns a 40px spot into about 64.7, which rounds to 65.
                    val point = pointInImage(locX, locY, imageFrame)
                    val spotSize = convertSpotSizeFromPixelsToPoints(wid, hei, size, viewWidth)
                    val params = RelativeLayout.LayoutParams(spotSize.width.roundToInt(), spotSize.height.roundToInt())
                    params.leftMargin = point.x.roundToInt()
                    params.topMargin = point.y.roundToInt()
                    btn.layoutParams = params
                    val view = btn
                    spotView.addView(view, params)
                    mapButton!!.add(btn)
                    // Only one spot is selected at a time. Every Orange spot goes back to blue
                    // Available and is re-enabled, then this spot turns Orange and is disabled so
                    // it cannot be tapped again. The loop relies on mapButton[j] matching
                    // spotAll[j].
                    view.setOnSingleClickListener {
                        viewModel.isButtonEnabled(true);

                        for (j in spotAll!!.indices) {
                            if (spotAll!![j].status == SpotStatus.Orange.value) {
                                setButtonShape(mapButton!![j], getColorCompat(context, R.color.blue), false, Color.DKGRAY)
                                spotAll!![j].status = SpotStatus.Available.value
                                mapButton!![j].isEnabled = true
                            }
                        }

                        setButtonShape(btn, getColorCompat(context, R.color.orange), false, Color.DKGRAY)
                        spotAll!![btn.getTag() as Int].status = SpotStatus.Orange.value
                        btn.isEnabled = false
                        spotName = spotAll!![btn.getTag() as Int].spotLabel!!;
                        // spotLabel and spotID are force-unwrapped, so a spot missing either one
                        // throws when it is tapped.
                        spotID = spotAll!![btn.getTag() as Int].spotID!!;
                    }
                }
            }
        }
    }

    /**
     * Builds a rounded rectangle with a 5dp corner radius, filled with the given colour. A 1dp
     * outline is added only when strokeEnabled is true, and every call here passes false.
     */
    private fun setButtonShape(btn: Button, color: Int, strokeEnabled: Boolean, strokeColor: Int) {
        val arrayArgs = run {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  5F, this.resources.displayMetrics)
        }

        val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, this.resources.displayMetrics)

        val shape = GradientDrawable()
        shape.cornerRadius = arrayArgs
        shape.setColor(color)

        if (strokeEnabled) {
            shape.setStroke(strokeWidth.toInt(), strokeColor)
        }

        btn.background = shape
    }

    /**
     * The toolbar home arrow closes the screen with the back transition. The item is still passed
     * on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super already finishes the activity. backPressed then applies the reverse transition
        // animation.
        backPressed()
    }

    fun backPressed() {
        this.finish()
        overridePendingTransition(
            R.anim.activity_back_in,
            R.anim.activity_back_out
        );
    }
    
    /**
     * Maps the spotEvent ordinal to one booking path. Invite paths send the bookingID with
     * PaymentType.Invites, and session paths send the sessionID with PaymentType.Sessions. The
     * casual-rate paths open PaymentActivity, and the others call the ViewModel directly.
     */
    private fun bookEvent() {
        val iSpotEvent = SpotEvent.values()[spotEvent]
        when (iSpotEvent) {
            SpotEvent.CasualRate -> payCasualRate()
            SpotEvent.PayWithCredits -> bookWithCredits()
            SpotEvent.FreeSession -> bookFreeSession()
            SpotEvent.ConfirmWaitlistCredits -> confirmWaitlistWithCredits()
            SpotEvent.ConfirmDeductCredits-> confirmWithDeductCredits()
            SpotEvent.JoinPay -> spotJoinPay()
            SpotEvent.AcceptInvitePayCredits -> acceptInvitePayCredits()
            SpotEvent.AcceptInviteCasualRate -> acceptInviteCasualRate()
            SpotEvent.AcceptInviteFreeSession -> acceptInviteFreeSession()
            else -> {}
        }
    }

    /**
     * Accepts an invite as a free session. The invite's bookingID is sent as checkoutID, along
     * with the selected spot and the buddyID.
     */
    private fun acceptInviteFreeSession() {
        setDisabledButton(this, binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.makePayment(
                payType = PaymentType.Invites,
                checkoutID = sessionInfo!!.bookingID,
                paymentMethod = PaymentModeType.FreeSession.value,
                sessionDate = sessionInfo!!.sessionDate,
                siteID = this.siteID,
                spotID = this.spotID,
                spotName = this.spotName,
                buddyID = buddyID);
        }
    }

    /**
     * Opens PaymentActivity for an invite at the casual rate, after saving the session name under
     * "sessionStatusName". Unlike payCasualRate it passes no "CheckoutPrice", and it leaves
     * Continue enabled.
     */
    private fun acceptInviteCasualRate() {
        if (sessionInfo != null) {
            val pref = defaultPrefs(OFSApplication.context)
            pref["sessionStatusName"] = sessionInfo!!.sessionName
            val mIntent = Intent(this, PaymentActivity::class.java)
            mIntent.putExtra("checkoutID", sessionInfo!!.bookingID)
            mIntent.putExtra("paymentType", PaymentType.Invites.ordinal)
            mIntent.putExtra("sessionDate", sessionInfo!!.sessionDate)
            mIntent.putExtra("spotID", this.spotID)
            mIntent.putExtra("spotName", this.spotName)
            mIntent.putExtra("sessionLocationType", sessionInfo!!.sessionLocationType)
            startActivity(mIntent)
            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out);
        }
    }

    /**
     * Pays for an invite with credits, using the package subscription and owner IDs from the
     * intent.
     */
    private fun acceptInvitePayCredits() {
        setDisabledButton(this, binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.makePaymentUsingCredits(
                paymentType =  PaymentType.Invites.value,
                checkoutID =  sessionInfo!!.bookingID,
                paymentMethod = PaymentModeType.ValidCredits.value,
                sessionDate = sessionInfo!!.sessionDate,
                siteID =  siteID,
                packageSubscriptionID = packageSubscriptionIds,
                packageOwnerID = packageOwnerID,
                spotID = this.spotID,
                spotName = this.spotName,
                buddyID = buddyID,
            )
        }
    }

    /**
     * Joins now and pays later. Unlike the other session paths, no buddyID is passed.
     */
    private fun spotJoinPay() {
        setDisabledButton(this, binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.makePayment(
                payType = PaymentType.Sessions,
                checkoutID = sessionInfo!!.sessionID,
                paymentMethod = PaymentModeType.JoinPayLater.value,
                sessionDate = sessionInfo!!.sessionDate,
                siteID = this.siteID,
                spotID = this.spotID,
                spotName = this.spotName);
        }
    }

    /**
     * Opens PaymentActivity with the session's casualRate as "CheckoutPrice". paymentType is sent
     * as the enum ordinal, while the credit calls pass PaymentType's value.
     */
    private fun payCasualRate() {
        if (sessionInfo != null) {
            val pref = defaultPrefs(OFSApplication.context)
            pref["sessionStatusName"] = sessionInfo!!.sessionName
            val mIntent = Intent(this, PaymentActivity::class.java)
            mIntent.putExtra("checkoutID", sessionInfo!!.sessionID)
            mIntent.putExtra("CheckoutPrice", sessionInfo!!.casualRate)
            mIntent.putExtra("paymentType", PaymentType.Sessions.ordinal)
            mIntent.putExtra("sessionDate", sessionInfo!!.sessionDate)
            mIntent.putExtra("spotID", this.spotID)
            mIntent.putExtra("spotName", this.spotName)
            mIntent.putExtra("sessionLocationType", sessionInfo!!.sessionLocationType)
            startActivity(mIntent)
            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out);
        }
    }

    /**
     * Books the session as free, keyed by sessionID and including the buddyID.
     */
    private fun bookFreeSession() {
        setDisabledButton(this, binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.makePayment(
                payType = PaymentType.Sessions,
                checkoutID = sessionInfo!!.sessionID,
                paymentMethod = PaymentModeType.FreeSession.value,
                sessionDate = sessionInfo!!.sessionDate,
                siteID = this.siteID,
                spotID = this.spotID,
                spotName = this.spotName,
                buddyID = buddyID);
        }
    }

    /**
     * Books the session with credits from the package subscription and owner IDs in the intent.
     */
    private fun bookWithCredits() {
        setDisabledButton(this, binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.makePaymentUsingCredits(
                paymentType =  PaymentType.Sessions.value,
                checkoutID =  sessionInfo!!.sessionID,
                paymentMethod = PaymentModeType.ValidCredits.value,
                sessionDate = sessionInfo!!.sessionDate,
                siteID =  siteID,
                packageSubscriptionID = packageSubscriptionIds,
                packageOwnerID = packageOwnerID,
                spotID = this.spotID,
                spotName = this.spotName,
                buddyID = buddyID,
            )
        }
    }

    /**
     * Confirms a waitlist place the same way as confirmWaitlistWithCredits, except that it sends
     * empty package subscription and owner IDs.
     */
    private fun confirmWithDeductCredits() {
        setDisabledButton(this, binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.confirmWaitlist(
                waitListID = sessionInfo!!.waitlistID,
                packageSubscriptionID = "",
                packageOwnerID = "",
                spotID = this.spotID,
                spotName = this.spotName,
                buddyID = buddyID,
            )
        }
    }

    /**
     * Confirms the waitlist entry identified by sessionInfo's waitlistID, sending the intent's
     * package IDs.
     */
    private fun confirmWaitlistWithCredits() {
        setDisabledButton(this, binding.btnContinue)
        if (sessionInfo != null) {
            viewModel.confirmWaitlist(
                waitListID = sessionInfo!!.waitlistID,
                packageSubscriptionID = packageSubscriptionIds,
                packageOwnerID = packageOwnerID,
                spotID = this.spotID,
                spotName = this.spotName,
                buddyID = buddyID,
            )
        }
    }


    /**
     * Sets three reload flags and a confirmation message in preferences, then returns to
     * BottomMenuTabsActivity. CLEAR_TOP with SINGLE_TOP removes the activities above an existing
     * instance, and that instance receives the intent through onNewIntent instead of being
     * recreated.
     */
    private fun postBtnAction() {
        if (sessionInfo != null)  {
            val sessionName = sessionInfo!!.sessionName
            val pref = defaultPrefs(OFSApplication.context)
            pref["reloadMyBooking"] = true
            pref["reloadExplore"] = true
            pref["reloadHome"] = true
            pref["sessionStatusMsg"] = "$sessionName booking confirmed"
            val mIntent = Intent(this, BottomMenuTabsActivity::class.java)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            mIntent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
            startActivity(mIntent)
        }

    }

    /**
     * Works the same as postBtnAction, but with a "Spot updated" message, and it runs after a
     * booking's spot has been changed.
     */
    private fun postUpdateResourceBookingAction() {
        if (sessionInfo != null)  {
            val sessionName = sessionInfo!!.sessionName
            val pref = defaultPrefs(OFSApplication.context)
            pref["reloadMyBooking"] = true
            pref["reloadExplore"] = true
            pref["reloadHome"] = true
            pref["sessionStatusMsg"] = "Spot updated for $sessionName"
            val mIntent = Intent(this, BottomMenuTabsActivity::class.java)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            mIntent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
            startActivity(mIntent)
        }

    }

    /**
     * A successful booking or payment result from the ViewModel triggers the return to the tabs
     * screen.
     */
    private val renderOnSuccess = Observer<BookingInfo> {
        if (it != null) {
            postBtnAction()
        }
    }

    /**
     * Any non-null response to updateResourceBooking counts as success.
     */
    private val renderUpdateResourceBookingSuccess = Observer<String> {
        if (it != null) {
            postUpdateResourceBookingAction()
        }
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("SessionDetailActivity", "isViewLoading $it")
        // Spot taps are blocked while a request is in flight. When loading ends, every map button
        // except enrolled or unavailable spots is enabled again.
        if (it) {
            mapButton?.forEach { nnBtn ->
                nnBtn.isEnabled = false
            }
            binding.progressBar.visibility = View.VISIBLE
        } else {
            // Buttons are matched to spots by index. The Orange selected spot is enabled again
            // here, so it becomes tappable after loading ends.
            mapButton?.forEachIndexed { idx, nnBtn ->
                val st = spotAll?.getOrNull(idx)?.status
                nnBtn.isEnabled = st != SpotStatus.Enrolled.value && st != SpotStatus.Unavailable.value
            }
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * errorType is an ordinal into NetworkErrorType. Only NoResponse re-enables Continue, so the
     * other errors leave it disabled after a request. ServerError opens the logout dialog.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarShortMessage(
                    binding.root, resources.getString(R.string.noInternetLongText)
                )
            }

            NetworkErrorType.LogicError -> {
                MethodHelper.snackBarShortMessage(binding.root, it.msg.toString())
            }

            NetworkErrorType.NoDataMessage -> {
                MethodHelper.snackBarShortMessage(
                    binding.root, it.msg.toString()
                )
            }

            NetworkErrorType.NoResponse -> {
                MethodHelper.snackBarShortMessage(
                    binding.root, it.msg.toString()
                )
                setContainedButton(this, binding.btnContinue)
            }

            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            else -> {

            }
        }
    }

    /**
     * Mirrors the ViewModel's button flag onto Continue's enabled or disabled style.
     */
    private val onButtonEnabledObserver = Observer<Boolean> {
        if (it) {
            setContainedButton(this, binding.btnContinue)
        } else {
            setDisabledButton(this, binding.btnContinue)
        }
    }


    /**
     * Computes where a 4:3 image sits inside the centred view. Example: a 1000x900 view gives
     * height 750 and frame (0,75,1000,825). A 1000x600 view is limited by height, giving width 800
     * and frame (100,0,900,600). The view must already be laid out, because a width of 0 gives an
     * empty frame.
     */
    private fun fixedAspectRatioFrame(
        imageView: ImageView,
        targetAspectRatio: Float = 4f / 3f
    ): RectF {
        val viewWidth = imageView.width.toFloat()
        val viewHeight = imageView.height.toFloat()

        var displayedWidth = viewWidth
        var displayedHeight = viewWidth / targetAspectRatio

        if (displayedHeight > viewHeight) {
            displayedHeight = viewHeight
            displayedWidth = displayedHeight * targetAspectRatio
        }

        val originX = (viewWidth - displayedWidth) / 2.0f
        val originY = (viewHeight - displayedHeight) / 2.0f

        return RectF(originX, originY, originX + displayedWidth, originY + displayedHeight)
    }

    /**
     * Turns percentage offsets into view coordinates. Example: left 30 and top 12.5 in frame
     * (0,75,1000,825) give x = 300 and y = 75 + 0.125 × 750 = 168.75.
     */
    private fun pointInImage(leftPc: Float, topPc: Float, imageFrame: RectF): PointF {

        val xPos = imageFrame.left + leftPc / 100 * imageFrame.width()
        val yPos = imageFrame.top + topPc / 100 * imageFrame.height()

        return PointF(xPos, yPos)
    }

    /**
     * The imageFrame argument is a width, the viewWidth from addMapSpots. Both dimensions are
     * multiplied by imageFrame / imageSize.width, so the spot keeps its aspect ratio.
     */
    private fun convertSpotSizeFromPixelsToPoints(spotWidthPx: Float, spotHeightPx: Float, imageSize: SizeF, imageFrame: Float): SizeF {
        val pointsPerPixel = imageFrame / imageSize.width
        return SizeF(spotWidthPx * pointsPerPixel, spotHeightPx * pointsPerPixel)
    }

    /**
     * toInt truncates toward zero. Example: 40dp at density 2.625 gives 105.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
