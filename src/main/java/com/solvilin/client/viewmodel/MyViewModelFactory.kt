/*
 * Builds the app's view models for ViewModelProvider and passes each one the Application given to
 * the factory. create checks the requested class against a fixed list by exact equality, top to
 * bottom, and constructs the first match with that Application. The unchecked cast to T holds
 * because the branch has already compared against that same class. Classes not in the list fall
 * back to NewInstanceFactory, which needs a no-argument constructor. ViewModelProvider calls
 * create only when its store holds no instance for the key, so each model is built once per owner
 * and key.
 */
package com.solvilin.client.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.challenges.viewmodel.BuyChallengeDetailViewModel
import com.solvilin.client.challenges.viewmodel.BuyChallengesViewModel
import com.solvilin.client.challenges.viewmodel.ChallengeArticleViewModel
import com.solvilin.client.challenges.viewmodel.MyChallengeViewModel
import com.solvilin.client.door.viewmodel.DoorSDKViewModel
import com.solvilin.client.perftracking.viewmodel.MetricsViewModel
import com.solvilin.client.perftracking.viewmodel.PerfMetricsHistoryViewModel
import com.solvilin.client.viewmodel.billing.BillingHistoryViewModel
import com.solvilin.client.viewmodel.billing.BillingInfoViewModel
import com.solvilin.client.viewmodel.billing.RedeemGiftCardViewModel
import com.solvilin.client.viewmodel.billing.VisitHistoryViewModel
import com.solvilin.client.viewmodel.block.BlockHomeViewModel
import com.solvilin.client.viewmodel.block.BlockModuleViewModel
import com.solvilin.client.viewmodel.block.BlockVideoDetailViewModel
import com.solvilin.client.viewmodel.classes.InstructorProfileViewModel
import com.solvilin.client.viewmodel.classes.MultipleBookingViewModel
import com.solvilin.client.viewmodel.classes.MyBookingsViewModel
import com.solvilin.client.viewmodel.classes.PTAuthViewModel
import com.solvilin.client.viewmodel.classes.PrivateInstructorTimesViewModel
import com.solvilin.client.viewmodel.classes.PrivateInstructorsViewModel
import com.solvilin.client.viewmodel.classes.PrivateSessionTypeViewModel
import com.solvilin.client.viewmodel.classes.PrivateViewModel
import com.solvilin.client.viewmodel.classes.SaveNotificationsViewModel
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel
import com.solvilin.client.viewmodel.classes.SessionFiltersViewModel
import com.solvilin.client.viewmodel.classes.SessionsViewModel
import com.solvilin.client.viewmodel.cms.CMSCategoryListViewModel
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel
import com.solvilin.client.viewmodel.cms.CMSHomeViewModel
import com.solvilin.client.viewmodel.cms.CMSListViewModel
import com.solvilin.client.viewmodel.cms.CMSSubCategoryViewModel
import com.solvilin.client.viewmodel.etfpod.BottomSheetViewModel
import com.solvilin.client.viewmodel.etfpod.ETFScanViewModel
import com.solvilin.client.viewmodel.etfpod.EtfPodViewModel
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel
import com.solvilin.client.viewmodel.home.EvoltViewModel
import com.solvilin.client.viewmodel.home.GiftCardDetailViewModel
import com.solvilin.client.viewmodel.home.GiftCardTypeSelectViewModel
import com.solvilin.client.viewmodel.home.HomeViewModel
import com.solvilin.client.viewmodel.home.InfinityEvoltViewModel
import com.solvilin.client.viewmodel.home.StatsViewModel
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel
import com.solvilin.client.viewmodel.more.ChangePassViewModel
import com.solvilin.client.viewmodel.more.FeedBackViewModel
import com.solvilin.client.viewmodel.more.HelpViewModel
import com.solvilin.client.viewmodel.more.PoliciesAgreementsViewModel
import com.solvilin.client.viewmodel.more.ReferAFriendViewModel
import com.solvilin.client.viewmodel.packages.BillingAllocationViewModel
import com.solvilin.client.viewmodel.packages.BuyPackageViewModel
import com.solvilin.client.viewmodel.packages.MyPackagesViewModel
import com.solvilin.client.viewmodel.packages.PackageDetailViewModel
import com.solvilin.client.viewmodel.packages.PkgAgreementViewModel
import com.solvilin.client.viewmodel.packages.SharedCreditsUsageViewModel
import com.solvilin.client.viewmodel.packages.SharedSitesViewModel
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentDialogViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.sites.SitesViewModel
import com.solvilin.client.viewmodel.start.CountryStateViewModel
import com.solvilin.client.viewmodel.start.CreateNewPassViewModel
import com.solvilin.client.viewmodel.start.DeleteUserViewModel
import com.solvilin.client.viewmodel.start.LandingViewModel
import com.solvilin.client.viewmodel.start.LoginViewModel
import com.solvilin.client.viewmodel.start.PolicyViewModel
import com.solvilin.client.viewmodel.start.ResetPassViewModel
import com.solvilin.client.viewmodel.start.SignUpViewModel

/**
 * mApplication is the only field create reads, and every listed branch hands this same instance to
 * the new model. Because the models get the Application and not an Activity, none of them holds a
 * screen that a configuration change destroys.
 */
class MyViewModelFactory(private val mApplication: Application, vararg params: Any) :
    ViewModelProvider.NewInstanceFactory() {
    /**
     * Example: asking for LoginViewModel::class.java fails the LandingViewModel test, matches the
     * next one and returns LoginViewModel(mApplication). A subclass of LoginViewModel would not
     * match, because == compares Class objects exactly, so it would reach the fallback.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A when without a subject tests its conditions in order and stops at the first true one.
        // Each test is a comparison of Class objects, so a lookup costs at most one comparison per
        // listed class.
        return when {
            // The first six branches cover models from the start and sites packages, and each is
            // built from the Application alone.
            modelClass == LandingViewModel::class.java -> LandingViewModel(mApplication) as T
            modelClass == LoginViewModel::class.java -> LoginViewModel(mApplication) as T
            modelClass == SitesViewModel::class.java -> SitesViewModel(mApplication) as T
            modelClass == ResetPassViewModel::class.java -> ResetPassViewModel(mApplication) as T
            modelClass == CreateNewPassViewModel::class.java -> CreateNewPassViewModel(mApplication) as T
            modelClass == SignUpViewModel::class.java -> SignUpViewModel(mApplication) as T
            // These branches take their models from the billing, more, start, payment and profile
            // packages, yet each follows the same one-argument constructor pattern.
            modelClass == RedeemGiftCardViewModel::class.java -> RedeemGiftCardViewModel(mApplication) as T
            modelClass == BillingInfoViewModel::class.java -> BillingInfoViewModel(mApplication) as T
            modelClass == ChangePassViewModel::class.java -> ChangePassViewModel(mApplication) as T
            modelClass == PolicyViewModel::class.java -> PolicyViewModel(mApplication) as T
            modelClass == HelpViewModel::class.java -> HelpViewModel(mApplication) as T
            modelClass == PaymentInfoViewModel::class.java -> PaymentInfoViewModel(mApplication) as T
            modelClass == PropertiesViewModel::class.java -> PropertiesViewModel(mApplication) as T
            modelClass == SiteDetailsViewModel::class.java -> SiteDetailsViewModel(mApplication) as T
            modelClass == BillingHistoryViewModel::class.java -> BillingHistoryViewModel(mApplication) as T
            // Adding a model means writing both an import and a branch here; a class with an
            // import but no branch still reaches the fallback.
            modelClass == MyPackagesViewModel::class.java -> MyPackagesViewModel(mApplication) as T
            modelClass == PackageDetailViewModel::class.java -> PackageDetailViewModel(mApplication) as T
            modelClass == BuyPackageViewModel::class.java -> BuyPackageViewModel(mApplication) as T
            modelClass == SharedSitesViewModel::class.java -> SharedSitesViewModel(mApplication) as T
            // Branches split over several lines differ only in layout and build the model exactly
            // as the single-line branches do.
            modelClass == InstructorProfileViewModel::class.java -> InstructorProfileViewModel(
                mApplication
            ) as T

            // Each call to create returns a new object; any reuse comes from the provider's store,
            // not from this factory.
            modelClass == StatsViewModel::class.java -> StatsViewModel(mApplication) as T
            modelClass == SessionsViewModel::class.java -> SessionsViewModel(mApplication) as T
            modelClass == SessionFiltersViewModel::class.java -> SessionFiltersViewModel(
                mApplication
            ) as T

            modelClass == PkgAgreementViewModel::class.java -> PkgAgreementViewModel(mApplication) as T
            modelClass == PaymentInfoViewModel::class.java -> PaymentInfoViewModel(mApplication) as T
            // A branch's place in the list affects only how many comparisons run before it
            // matches, not the instance it produces.
            modelClass == HomeViewModel::class.java -> HomeViewModel(mApplication) as T
            modelClass == SessionDetailViewModel::class.java -> SessionDetailViewModel(mApplication) as T
            modelClass == MyBookingsViewModel::class.java -> MyBookingsViewModel(mApplication) as T
            modelClass == VisitHistoryViewModel::class.java -> VisitHistoryViewModel(mApplication) as T
            modelClass == BookingViewModel::class.java -> BookingViewModel(mApplication) as T
            modelClass == ReferAFriendViewModel::class.java -> ReferAFriendViewModel(mApplication) as T
            modelClass == MultipleBookingViewModel::class.java -> MultipleBookingViewModel(mApplication) as T
            // LogOutViewModel has no import, so it resolves from this file's own package,
            // com.solvilin.client.viewmodel.
            modelClass == LogOutViewModel::class.java -> LogOutViewModel(mApplication) as T
            modelClass == PaymentDialogViewModel::class.java -> PaymentDialogViewModel(mApplication) as T
            modelClass == SaveNotificationsViewModel::class.java -> SaveNotificationsViewModel(
                mApplication
            ) as T

            modelClass == ContactLessCheckInViewModel::class.java -> ContactLessCheckInViewModel(
                mApplication
            ) as T

            // Each Private-prefixed model from the classes package gets its own branch and its own
            // constructor call, so none of them shares an instance with another.
            modelClass == PrivateSessionTypeViewModel::class.java -> PrivateSessionTypeViewModel(
                mApplication
            ) as T

            modelClass == PrivateInstructorsViewModel::class.java -> PrivateInstructorsViewModel(
                mApplication
            ) as T

            modelClass == PrivateInstructorTimesViewModel::class.java -> PrivateInstructorTimesViewModel(
                mApplication
            ) as T

            modelClass == PrivateViewModel::class.java -> PrivateViewModel(mApplication) as T
            modelClass == ValidCreditViewModel::class.java -> ValidCreditViewModel(mApplication) as T
            // CountryStateViewModel and the gift-card models come from the start and home packages
            // but still need nothing beyond the Application.
            modelClass == CountryStateViewModel::class.java -> CountryStateViewModel(mApplication) as T
            modelClass == GiftCardTypeSelectViewModel::class.java -> GiftCardTypeSelectViewModel(mApplication) as T
            modelClass == GiftCardDetailViewModel::class.java -> GiftCardDetailViewModel(mApplication) as T
            modelClass == PoliciesAgreementsViewModel::class.java -> PoliciesAgreementsViewModel(mApplication) as T
            // ViewModelProvider's default key is built from the class's canonical name, so an
            // owner holds at most one instance of each of these five CMS models unless a caller
            // supplies its own key.
            modelClass == CMSHomeViewModel::class.java -> CMSHomeViewModel(mApplication) as T
            modelClass == CMSListViewModel::class.java -> CMSListViewModel(mApplication) as T
            modelClass == CMSDetailViewModel::class.java -> CMSDetailViewModel(mApplication) as T
            modelClass == CMSCategoryListViewModel::class.java -> CMSCategoryListViewModel(mApplication) as T
            modelClass == CMSSubCategoryViewModel::class.java -> CMSSubCategoryViewModel(mApplication) as T
            modelClass == FeedBackViewModel::class.java -> FeedBackViewModel(mApplication) as T
            // The three Block models are separate classes, and each request constructs only the
            // one whose class matched.
            modelClass == BlockModuleViewModel::class.java -> BlockModuleViewModel(mApplication) as T
            modelClass == BlockHomeViewModel::class.java -> BlockHomeViewModel(mApplication) as T
            modelClass == BlockVideoDetailViewModel::class.java -> BlockVideoDetailViewModel(
                mApplication
            ) as T
            // The home and linkedAccount models here are matched the same way; a request for an
            // interface or superclass of them would miss and go to the fallback.
            modelClass == EvoltViewModel::class.java -> EvoltViewModel(mApplication) as T
            modelClass == InfinityEvoltViewModel::class.java -> InfinityEvoltViewModel(mApplication) as T
            modelClass == BookABuddyViewModel::class.java -> BookABuddyViewModel(mApplication) as T
            // The etfpod package supplies these three models, and each one gets the factory's
            // shared Application.
            modelClass == BottomSheetViewModel::class.java -> BottomSheetViewModel(mApplication) as T
            modelClass == EtfPodViewModel::class.java -> EtfPodViewModel(mApplication) as T
            modelClass == ETFScanViewModel::class.java -> ETFScanViewModel(mApplication) as T
            modelClass == DeleteUserViewModel::class.java -> DeleteUserViewModel(mApplication) as T
            // DoorSDKViewModel is the only branch taken from the door package.
            modelClass == DoorSDKViewModel::class.java -> DoorSDKViewModel(mApplication) as T
            // The challenges and perftracking branches, like every branch above, pass only
            // mApplication, so any extra state these models need must come after they are created.
            modelClass == BuyChallengesViewModel::class.java -> BuyChallengesViewModel(mApplication) as T
            modelClass == BuyChallengeDetailViewModel::class.java -> BuyChallengeDetailViewModel(
                mApplication
            ) as T

            modelClass == MyChallengeViewModel::class.java -> MyChallengeViewModel(mApplication) as T
            modelClass == PTAuthViewModel::class.java -> PTAuthViewModel(mApplication) as T
            modelClass == BillingAllocationViewModel::class.java -> BillingAllocationViewModel(
                mApplication
            ) as T

            modelClass == ChallengeArticleViewModel::class.java -> ChallengeArticleViewModel(mApplication) as T
            modelClass == MetricsViewModel::class.java -> MetricsViewModel(mApplication) as T
            modelClass == PerfMetricsHistoryViewModel::class.java -> PerfMetricsHistoryViewModel(mApplication) as T
            modelClass == SharedCreditsUsageViewModel::class.java -> SharedCreditsUsageViewModel(
                mApplication
            ) as T

            else -> super.create(modelClass)!!
        }
    }

}
