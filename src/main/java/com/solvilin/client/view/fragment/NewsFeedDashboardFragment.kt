package com.solvilin.client.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.databinding.FragmentNewsFeedDashboardBinding
import com.solvilin.client.perftracking.view.activity.PerfTrackingActivity
import com.solvilin.client.view.activity.cms.CMSMyListActivity
import com.solvilin.client.view.adapters.cms.CMSHomeHeadlineAdapter
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSHomeViewModel

/** The home tab's feed: the content service's headlines, and the My List and metrics buttons. */
class NewsFeedDashboardFragment : Fragment() {

    private lateinit var binding: FragmentNewsFeedDashboardBinding
    private lateinit var cmsHomeViewModel: CMSHomeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewsFeedDashboardBinding.inflate(inflater, container, false)
        binding.cmsHomeTitle.text = getString(R.string.tabHome)
        binding.revRecentArticleList.layoutManager = LinearLayoutManager(context)
        cmsHomeViewModel = ViewModelProvider(this, MyViewModelFactory(requireActivity().application)).get(CMSHomeViewModel::class.java)
        cmsHomeViewModel.headlineLiveData.observe(viewLifecycleOwner) {
            binding.revRecentArticleList.adapter = CMSHomeHeadlineAdapter(requireActivity(), it)
        }
        binding.myListButton.setOnClickListener { startActivity(Intent(activity, CMSMyListActivity::class.java)) }
        binding.btnViewMetric.setOnClickListener { startActivity(Intent(activity, PerfTrackingActivity::class.java)) }
        cmsHomeViewModel.getHeadlines()
        return binding.root
    }
}
